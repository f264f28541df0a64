/*
 * Tests SpanishMaterialAliases.aliasesFor and InventoryUtil. aliasesFor must give a
 * space-separated list of English and Spanish names, with some plurals, and an empty string for
 * null. InventoryUtil's countSpace and addSafely must measure and fill room for an item up to a
 * cap, counting only empty slots and part stacks of a similar item.
 */
package almetia.sandungamx.almetia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import standin.StandInInventory;

class RulesTest {

    /**
     * Splits on single spaces, so it can test single words only; a phrase such as the iron ingot
     * one is checked against the whole alias string instead.
     */
    private static Set<String> words(Material material) {
        return new HashSet<>(Arrays.asList(SpanishMaterialAliases.aliasesFor(material).split(" ")));
    }

    @Test
    void aliasesHoldSpanishWordsAndPlurals() {
        assertTrue(SpanishMaterialAliases.aliasesFor(Material.IRON_INGOT).contains("lingote de hierro"));
        assertTrue(words(Material.DIAMOND).containsAll(List.of("diamond", "diamante", "diamantes")));
        assertTrue(words(Material.GOLD_INGOT).containsAll(List.of("oro", "lingotes", "ingots")));
        // "oro" is listed but "oros" must not be, so a plural is not added for every Spanish word.
        assertFalse(words(Material.GOLD_INGOT).contains("oros"));
        assertEquals("", SpanishMaterialAliases.aliasesFor(null));
    }

    @Test
    void spaceCountsEmptySlotsAndRoomInSimilarStacks() {
        Inventory inventory = new StandInInventory(null, 3, "test");
        inventory.setItem(0, new ItemStack(Material.DIAMOND, 40));
        inventory.setItem(1, new ItemStack(Material.COAL, 10));
        // The inventory has three slots: slot 0 with 40 diamonds has room for 24, the coal in slot
        // 1 gives none, and empty slot 2 gives 64, so 88 in all. The cap of 30 then cuts this to
        // 30.
        assertEquals(88, InventoryUtil.countSpace(inventory, Material.DIAMOND, 500));
        assertEquals(30, InventoryUtil.countSpace(inventory, Material.DIAMOND, 30));

        ItemStack renamed = new ItemStack(Material.DIAMOND);
        ItemMeta meta = renamed.getItemMeta();
        meta.setDisplayName("Joya");
        renamed.setItemMeta(meta);
        // A display name makes this diamond unlike the plain stack in slot 0, so only the empty
        // slot counts: 64.
        assertEquals(64, InventoryUtil.countSpace(inventory, renamed, 500));
        // Only one slot is empty, so a result of 1 under a cap of 5 shows the elytra's stack limit
        // of 1 is applied.
        assertEquals(1, InventoryUtil.countSpace(inventory, Material.ELYTRA, 5));
    }

    @Test
    void addSafelyReportsWhatFitted() {
        Inventory inventory = new StandInInventory(null, 2, "test");
        inventory.setItem(0, new ItemStack(Material.DIAMOND, 60));
        // Slot 0 takes 4 to reach 64 and empty slot 1 takes 64, so 68 of the 100 fit, and that
        // count is returned.
        assertEquals(68, InventoryUtil.addSafely(inventory, new ItemStack(Material.DIAMOND), 100));
        assertEquals(64, inventory.getItem(1).getAmount());
        assertEquals(0, InventoryUtil.addSafely(inventory, new ItemStack(Material.AIR), 5));
    }
}
