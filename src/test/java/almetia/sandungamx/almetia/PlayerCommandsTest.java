/*
 * Drives the player commands end to end through the console server and checks their chat replies
 * against the database and the carried inventory. Slots are shown to players one-based but stored
 * zero-based.
 */
package almetia.sandungamx.almetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class PlayerCommandsTest extends ServerTestBase {

    @Test
    void enablingWritesConfigAndDatabaseAndRegistersTheExpansion() {
        // Read before any run, this still holds the startup log, because only run resets the
        // output.
        String log = output.toString();
        assertTrue(folder.resolve("plugins/AlmeTia/config.yml").toFile().isFile());
        assertTrue(folder.resolve("plugins/AlmeTia/almetia.db").toFile().isFile());
        assertTrue(PlaceholderAPIPlugin.getInstance().getExpansions().containsKey("almetia"));
        assertTrue(log.contains("AlmeTia habilitado correctamente."), log);
        assertTrue(run("/almetia guardar").contains("No tienes ningun item en la mano."));
    }

    @Test
    void depositStoresTheHandUnlessItsSlotIsIgnored() {
        String out = run("give DIAMOND 20", "/almetia guardar");
        assertTrue(out.contains("Guardaste 20x DIAMOND en el almacen."), out);
        assertEquals(20, stored(Material.DIAMOND));
        assertTrue(player.getInventory().getItemInMainHand().getType().isAir());

        // The first deposit emptied slot 0, so the diamond refills slot 0 and the stone goes to
        // slot 1. hold 1 selects the stone, which is reported as slot 2.
        out = run("give DIAMOND 1", "give STONE 5", "hold 1", "/almetia ignorar", "/almetia guardar");
        assertTrue(out.contains("El slot 2 esta ignorado; no se guardo STONE."), out);
        assertEquals(5, carried(Material.STONE));

        assertTrue(run("hold 8", "/almetia deposit").contains("No tienes ningun item en la mano."));
        // This checks only the last run's output, since run resets the buffer.
        assertFalse(output.toString().contains("Mensaje faltante"));
    }

    @Test
    void depositAllSkipsIgnoredSlots() {
        // Diamonds fill slot 0, the ignored stone slot 1 and the coal slot 2.
        run("give DIAMOND 10", "hold 1", "give STONE 5", "/almetia ignorar", "give COAL 64");
        String out = run("/almetia guardarall");
        assertTrue(out.contains("Se omitio STONE del slot 2 porque esta ignorado."), out);
        // 10 diamonds plus 64 coal give 74; the ignored stone is left out of the count.
        assertTrue(out.contains("Guardaste 74 items en el almacen."), out);
        assertEquals(0, stored(Material.STONE));
        assertEquals(5, carried(Material.STONE));
        assertEquals(0, carried(Material.DIAMOND) + carried(Material.COAL));
        assertTrue(run("/almetia saveall").contains("Se omitio STONE"));
    }

    @Test
    void ignoreTogglesTheHeldSlot() {
        // The three items fill slots 0 to 2 and hold 2 selects the stone. It is reported as slot
        // 3, and 436 checks that index 2 is stored.
        run("give DIAMOND 1", "give COAL 1", "give STONE 1", "hold 2");
        assertTrue(run("/almetia ignorar").contains("El slot 3 (STONE) ahora se ignora al guardar."));
        assertTrue(plugin.getDatabase().isIgnoredSlot(player.getUniqueId(), 2));
        assertTrue(run("/almetia omitir").contains("El slot 3 (STONE) ya no se ignora."));
        assertFalse(plugin.getDatabase().isIgnoredSlot(player.getUniqueId(), 2));
    }

    @Test
    void autoSaveSendsPickupsToTheVault() {
        run("give OAK_LOG 1");
        // With no argument, the rule is taken from the held log.
        assertTrue(run("/almetia autoguardar").contains("Auto guardado activado para OAK_LOG."));
        String out = run("pickup OAK_LOG 5");
        assertTrue(out.contains("Auto guardaste 5x OAK_LOG en el almacen."), out);
        assertEquals(5, stored(Material.OAK_LOG));
        // The one log given earlier stays in hand, and all 5 picked up go to the vault without
        // dropping.
        assertEquals(1, carried(Material.OAK_LOG));
        assertTrue(server.getWorld().getGroundItems().isEmpty());

        // The words after the subcommand are joined into the material name, so this turns the
        // OAK_LOG rule off.
        assertTrue(run("/almetia auto oak log").contains("Auto guardado desactivado para OAK_LOG."));
        run("pickup OAK_LOG 2");
        // With the rule off, the 2 picked up join the 1 carried.
        assertEquals(3, carried(Material.OAK_LOG));
        assertTrue(run("/almetia auto piedra_falsa").contains("Material invalido: piedra_falsa"));
    }

    @Test
    void messagesToggleSilencesAutoSavePickups() {
        run("/almetia auto diamond");
        assertTrue(run("/almetia mensajes").contains("Mensajes de auto guardado desactivados."));
        assertFalse(run("pickup DIAMOND 2").contains("Auto guardaste"));
        assertTrue(run("/almetia silent").contains("Mensajes de auto guardado activados."));
        assertTrue(run("pickup DIAMOND 2").contains("Auto guardaste 2x DIAMOND"));
        // Both pickups were saved, 2 and 2, so silencing changes only the message.
        assertEquals(4, stored(Material.DIAMOND));
    }

    @Test
    void withdrawGivesCapsAndDrops() throws Exception {
        run("console almetia admin give Steve DIAMOND 200");
        assertTrue(run("/almetia retirar diamond 30").contains("Retiraste 30x DIAMOND del almacen."));
        assertEquals(30, carried(Material.DIAMOND));
        assertEquals(170, stored(Material.DIAMOND));

        // 34 full stone stacks and 30 diamonds leave one empty slot plus 34 diamonds of room.
        run("give STONE 2176");
        String out = run("/almetia retirar diamond 150");
        // The room is 34 on top of the 30-diamond stack plus 64 in the one empty slot, so 98 of
        // the 150 come out, leaving 170 minus 98, or 72, stored.
        assertTrue(out.contains("Retiraste 98x DIAMOND"), out);
        assertTrue(out.contains("Solo se retiro 98x de 150x porque tu inventario no tiene espacio."), out);
        assertEquals(72, stored(Material.DIAMOND));
        assertTrue(run("/almetia retirar diamond 5").contains("Tu inventario esta lleno."));
        // The shortage message is printed here even though the inventory is full.
        assertTrue(run("/almetia withdraw diamond 500").contains("No tienes suficientes items en el almacen."));

        editConfig("drop-if-inventory-full: false", "drop-if-inventory-full: true");
        // editConfig reloads through the console. With dropping on, all 72 land on the ground,
        // since the inventory has no room.
        assertTrue(run("/almetia retirar diamond 72").contains("Retiraste 72x DIAMOND"));
        assertEquals(0, stored(Material.DIAMOND));
        assertEquals(72, server.getWorld().getGroundItems().stream().mapToInt(item -> item.getItemStack().getAmount()).sum());
    }

    @Test
    void withdrawByCommandLeavesNamedItemsInTheVault() {
        run("give DIAMOND 1 Joya", "/almetia guardar", "give DIAMOND 5", "/almetia guardar");
        // The vault holds 6 diamonds, but the command counts only the plain row of 5, so 6 is
        // refused.
        assertTrue(run("/almetia retirar diamond 6").contains("No tienes suficientes items en el almacen."));
        assertTrue(run("/almetia retirar diamond 5").contains("Retiraste 5x DIAMOND"));
        // Withdrawing the whole plain row deletes it, leaving the named row as the only one.
        assertEquals("Joya", plugin.getDatabase().getItems(player.getUniqueId()).get(0).getItemStack().getItemMeta().getDisplayName());
    }

    @Test
    void adminChangesAnotherPlayersVault() {
        String denied = "No tienes permiso para hacer eso.";
        // Steve is not op yet, so the admin command is refused.
        assertTrue(run("/almetia admin give Alex DIAMOND 5").contains(denied));
        run("op");
        UUID alex = Bukkit.getOfflinePlayer("Alex").getUniqueId();

        assertTrue(run("/almetia admin give Alex DIAMOND 5").contains("Diste 5x DIAMOND a Alex."));
        // Take is clamped to the 5 stored and reports what it actually removed.
        assertTrue(run("/almetia admin take Alex diamond 9").contains("Quitaste 5x DIAMOND a Alex."));
        assertTrue(run("/almetia admin set Alex DIAMOND 12").contains("Ahora Alex tiene 12x DIAMOND."));
        assertEquals(12, plugin.getDatabase().getMaterialAmount(alex, Material.DIAMOND));

        assertTrue(run("/almetia admin give Alex DIAMOND 0").contains("Cantidad invalida"));
        assertTrue(run("/almetia admin give Alex NOPE 1").contains("Material invalido: NOPE"));
        // The two invalid commands leave the earlier amount of 12 unchanged.
        assertEquals(12, plugin.getDatabase().getMaterialAmount(alex, Material.DIAMOND));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        // The player is denied, while editConfig reloads from the console and succeeds.
        assertTrue(run("/almetia reload").contains("No tienes permiso"));
        assertTrue(editConfig("No tienes ningun item en la mano.", "Mano vacia.").contains("Configuracion recargada."));
        assertTrue(run("/almetia guardar").contains("Mano vacia."));
    }

    @Test
    void unknownSubcommandPrintsHelp() {
        // An unknown subcommand falls through to the help text.
        String out = run("/almetia ayuda");
        assertTrue(out.contains("/almetia retirar <material> <cantidad> (withdraw)"), out);
        assertTrue(out.contains("/almetia admin <give|take|set> <jugador> <material> <cantidad>"), out);
    }

    @Test
    void tabCompletesSubcommandsActionsAndMaterials() {
        assertTrue(run("tab /almetia guar").contains("Completions: guardar, guardarall\n"));
        assertTrue(run("tab /almetia admin ").contains("Completions: give, take, set\n"));
        // Lower-case input still completes to the upper-case material name.
        String out = run("tab /almetia retirar diamond_p");
        assertTrue(out.contains("Completions: DIAMOND_PICKAXE\n"), out);
        out = run("tab /almetia auto oak ");
        // Words after auto are still completed with materials.
        assertTrue(out.contains("DIAMOND") && out.contains("REDSTONE_TORCH"), out);
        assertTrue(run("tab /almetia admin give Alex redstone_t").contains("Completions: REDSTONE_TORCH\n"));
    }
}
