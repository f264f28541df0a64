/*
 * Tests VaultDatabase directly against a new database file in a temporary folder. Before each test
 * it connects and creates the tables, and after each test it closes. It checks how rows are merged
 * or split by item meta, how amounts are set, removed and clamped, how the rule and slot toggles
 * flip, and how SQL failures surface.
 */
package almetia.sandungamx.almetia.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import almetia.sandungamx.almetia.model.VaultItem;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VaultDatabaseTest {

    /**
     * Each test gets a fresh folder, so sharing one id cannot carry rows between tests.
     */
    private static final UUID PLAYER = UUID.randomUUID();

    @TempDir
    Path folder;
    private VaultDatabase database;

    @BeforeEach
    void open() {
        database = new VaultDatabase(folder.resolve("almetia.db").toFile());
        database.connect();
        database.createTables();
    }

    @AfterEach
    void close() {
        database.close();
    }

    /**
     * The lore gives these stacks meta that plain stacks lack, so they land in rows of their own.
     */
    private static ItemStack named(Material material, int amount, String name) {
        ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(List.of("linea"));
        item.setItemMeta(meta);
        return item;
    }

    private String plainKey(Material material) {
        // orElseThrow fails the test if no plain row of the material exists.
        return database.getItems(PLAYER).stream()
                .filter(item -> item.getItemStack().getType() == material && !item.getItemStack().hasItemMeta())
                .findFirst().orElseThrow().getItemKey();
    }

    @Test
    void sameItemSharesARowAndMetaSplitsIt() {
        database.addItem(PLAYER, new ItemStack(Material.DIAMOND, 64), 10);
        // The amount argument counts, not the stack size: 10 and 5 share the plain row for 15, and
        // the adds of 3 and 0 leave it alone.
        database.addItem(PLAYER, new ItemStack(Material.DIAMOND, 1), 5);
        database.addItem(PLAYER, named(Material.DIAMOND, 3, "Joya"), 3);
        database.addItem(PLAYER, new ItemStack(Material.DIAMOND, 1), 0);

        List<VaultItem> items = database.getItems(PLAYER);
        assertEquals(2, items.size());
        assertEquals(15, database.getByKey(PLAYER, plainKey(Material.DIAMOND)).getAmount());
        ItemStack renamed = items.stream().filter(item -> item.getItemStack().hasItemMeta()).findFirst().orElseThrow().getItemStack();
        // The named row keeps an amount-1 copy of the stack, whatever size was passed in.
        assertEquals(named(Material.DIAMOND, 1, "Joya"), renamed);
        assertEquals(18, database.getMaterialAmount(PLAYER, Material.DIAMOND));
        // Types count rows, so two diamond rows give 2.
        assertEquals(2, database.getTotalTypes(PLAYER));
    }

    @Test
    void setMaterialAmountReplacesOrDeletesOnlyThePlainRow() {
        database.addItem(PLAYER, new ItemStack(Material.DIAMOND), 10);
        database.addItem(PLAYER, named(Material.DIAMOND, 1, "Joya"), 4);
        // Only the plain row becomes 7; with the named 4 that gives 11.
        database.setMaterialAmount(PLAYER, Material.DIAMOND, 7);
        assertEquals(11, database.getMaterialAmount(PLAYER, Material.DIAMOND));
        // Zero deletes the plain row, leaving the named row alone.
        database.setMaterialAmount(PLAYER, Material.DIAMOND, 0);
        assertEquals(4, database.getMaterialAmount(PLAYER, Material.DIAMOND));
        assertEquals(1, database.getItems(PLAYER).size());
    }

    @Test
    void removalDrainsSmallestRowsAndClamps() {
        database.addItem(PLAYER, new ItemStack(Material.DIAMOND), 10);
        database.addItem(PLAYER, named(Material.DIAMOND, 1, "Joya"), 3);
        // The smaller named row of 3 is drained and deleted first, then 2 come from the plain 10,
        // leaving 8 in one row.
        assertEquals(5, database.removeByMaterial(PLAYER, Material.DIAMOND, 5));
        assertEquals(1, database.getItems(PLAYER).size());
        assertEquals(8, database.getMaterialAmount(PLAYER, Material.DIAMOND));
        // Asking for 50 removes only the 8 left and returns 8.
        assertEquals(8, database.removeByMaterial(PLAYER, Material.DIAMOND, 50));
        assertEquals(0, database.removeByMaterial(PLAYER, Material.DIAMOND, 1));

        database.addItem(PLAYER, new ItemStack(Material.COAL), 5);
        String key = plainKey(Material.COAL);
        // Zero removes nothing.
        assertEquals(0, database.removeByKey(PLAYER, key, 0));
        assertEquals(2, database.removeByKey(PLAYER, key, 2));
        // Only 3 are left, so 3 are removed and the row goes away.
        assertEquals(3, database.removeByKey(PLAYER, key, 8));
        assertNull(database.getByKey(PLAYER, key));
        assertEquals(0, database.getTotalItems(PLAYER));
    }

    @Test
    void togglesFlipAndRulesFollowTheDisplayName() {
        // The toggle returns the new state.
        assertTrue(database.toggleAutoSave(PLAYER, new ItemStack(Material.OAK_LOG, 1)));
        // The rule key ignores the amount, so 32 logs match.
        assertTrue(database.isAutoSave(PLAYER, new ItemStack(Material.OAK_LOG, 32)));
        // A display name gives a different rule key.
        assertFalse(database.isAutoSave(PLAYER, named(Material.OAK_LOG, 1, "Tronco")));
        assertFalse(database.toggleAutoSave(PLAYER, new ItemStack(Material.OAK_LOG, 7)));
        assertFalse(database.isAutoSave(PLAYER, new ItemStack(Material.OAK_LOG, 1)));

        assertTrue(database.toggleIgnoredSlot(PLAYER, 4));
        // Slots are toggled one by one, so slot 5 stays unset.
        assertFalse(database.isIgnoredSlot(PLAYER, 5));
        assertFalse(database.toggleIgnoredSlot(PLAYER, 4));
        assertFalse(database.isIgnoredSlot(PLAYER, 4));

        // Auto-save messages are on until first toggled.
        assertTrue(database.isAutoSaveMessageEnabled(PLAYER));
        assertFalse(database.toggleAutoSaveMessages(PLAYER));
        assertTrue(database.toggleAutoSaveMessages(PLAYER));
    }

    @Test
    void sqlFailuresBecomeIllegalStateExceptions() {
        // Closing first makes the query fail, which surfaces as IllegalStateException with a
        // Spanish message.
        database.close();
        IllegalStateException failure = assertThrows(IllegalStateException.class, () -> database.getTotalItems(PLAYER));
        assertEquals("No se pudo consultar el total de items.", failure.getMessage());
    }
}
