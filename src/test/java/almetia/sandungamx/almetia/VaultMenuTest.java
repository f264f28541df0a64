/*
 * Plays the chest menus through simulated clicks and inspects the VaultHolder of the open top
 * inventory to check which menu, category, page and query are shown. Vault contents are written
 * straight through the database, so no commands are needed to fill them.
 */
package almetia.sandungamx.almetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import almetia.sandungamx.almetia.gui.VaultCategory;
import almetia.sandungamx.almetia.gui.VaultHolder;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class VaultMenuTest extends ServerTestBase {

    private VaultHolder menu() {
        return (VaultHolder) player.getOpenMenu().getTopInventory().getHolder();
    }

    private Material shown(int slot) {
        Inventory inventory = player.getOpenMenu().getTopInventory();
        // An empty slot gives null, which the tests use to find where a page ends.
        return inventory.getItem(slot) == null ? null : inventory.getItem(slot).getType();
    }

    private void store(Material material, long amount) {
        // This replaces the plain row for the material; it does not add to it.
        plugin.getDatabase().setMaterialAmount(player.getUniqueId(), material, amount);
    }

    @Test
    void commandOpensTheCategoryMenuForPlayersOnly() {
        run("/almetia");
        assertTrue(menu().isCategoryMenu());
        assertEquals(VaultCategory.ALL, menu().getCategory(10));
        assertEquals(Material.COMPASS, shown(31));
        assertTrue(run("console almetia").contains("Este comando solo lo puede usar un jugador."));
        // Slot 40 is the close button of the category menu.
        run("click 40");
        assertNull(player.getOpenMenu());
    }

    @Test
    void searchByCommandAndByChatReply() {
        store(Material.DIAMOND, 7);
        store(Material.IRON_INGOT, 3);
        // diamante matches through the Spanish aliases of DIAMOND.
        run("/almetia buscar diamante");
        assertTrue(menu().isSearchMenu());
        assertEquals(Material.DIAMOND, shown(0));
        assertNull(shown(1));

        // With no query, the next chat line is taken as the query, and 657 checks it is not
        // broadcast as chat.
        String out = run("/almetia buscar", "lingote hierro");
        assertTrue(out.contains("Escribe en el chat"), out);
        assertTrue(!out.contains("<Steve>"), out);
        assertEquals("lingote hierro", menu().getSearchQuery());
        assertEquals(Material.IRON_INGOT, shown(0));
        assertNull(shown(1));

        assertTrue(run("/almetia search", "cancelar").contains("Busqueda cancelada."));
        assertTrue(menu().isCategoryMenu());
        // After a cancel, chat is broadcast again.
        assertTrue(run("hola").contains("<Steve> hola"));
    }

    @Test
    void categoriesAndPagesAndButtons() {
        // 46 stored kinds fill one page of the ALL menu and start a second.
        Material[] materials = Material.values();
        for (int i = 3; i < 49; i++) store(materials[i], 1);

        // Slot 12 is the third category button, MINERALS.
        run("/almetia", "click 12");
        assertEquals(VaultCategory.MINERALS, menu().getCategory());
        assertTrue(shown(0) != null);
        // The loop stops at the first empty slot or at the end of the item area.
        for (int slot = 0; shown(slot) != null && slot < 45; slot++) {
            assertTrue(VaultCategory.MINERALS.contains(shown(slot)), shown(slot).name());
        }

        run("click 50");
        assertEquals(VaultCategory.ALL, menu().getCategory());
        // Page 0 shows no previous-page arrow in slot 45.
        assertNull(shown(45));
        assertEquals(Material.ARROW, shown(53));
        run("click 53");
        assertEquals(1, menu().getPage());
        // 46 kinds minus the 45 on page 0 leave a single item on page 1.
        assertNull(shown(1));
        assertNull(shown(53));
        run("click 53");
        // Slot 53 is empty on the last page, so the click leaves the page at 1.
        assertEquals(1, menu().getPage());
        run("click 45");
        assertEquals(0, menu().getPage());
        run("click 48");
        assertTrue(menu().isCategoryMenu());
    }

    @Test
    void itemClicksWithdrawOneAStackOrAll() {
        store(Material.DIAMOND, 200);
        run("/almetia", "click 10");
        assertEquals(Material.DIAMOND, shown(0));
        // The first added lore line ends with the stored amount.
        assertTrue(player.getOpenMenu().getTopInventory().getItem(0).getItemMeta().getLore().get(0).endsWith("200"));

        run("click 0");
        assertEquals(1, carried(Material.DIAMOND));
        run("click 0 right");
        // A left click takes 1 and a right click takes a stack of 64, so 65 are carried.
        assertEquals(65, carried(Material.DIAMOND));
        String out = run("click 0 shift");
        // Shift takes the remaining 200 minus 65, or 135, and the emptied row disappears from slot
        // 0.
        assertTrue(out.contains("Retiraste 135x DIAMOND del almacen."), out);
        assertEquals(200, carried(Material.DIAMOND));
        assertEquals(0, stored(Material.DIAMOND));
        assertNull(shown(0));
        // A click in the player's own inventory below the menu moves nothing.
        run("click 60");
        assertEquals(200, carried(Material.DIAMOND));
    }
}
