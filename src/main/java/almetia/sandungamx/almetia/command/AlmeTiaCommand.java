/*
 * Runs the /almetia command and its tab completion on top of the shared vault database and GUI.
 * onCommand sends each alias to a handler, and each handler checks its permission before it calls
 * the database. Deposits read items from the player's inventory and add them to the vault.
 * Withdrawals take a plain material row out of the vault, put as much as fits into the inventory,
 * and then either drop the rest or return it to the vault. All player-facing text comes from
 * config paths through send and message, so the text is read fresh on every call.
 */
package almetia.sandungamx.almetia.command;

import almetia.sandungamx.almetia.AlmeTiaPlugin;
import almetia.sandungamx.almetia.db.VaultDatabase;
import almetia.sandungamx.almetia.gui.VaultGui;
import almetia.sandungamx.almetia.model.VaultItem;
import almetia.sandungamx.almetia.util.ColorUtil;
import almetia.sandungamx.almetia.util.InventoryUtil;
import almetia.sandungamx.almetia.util.ItemSerializer;
import almetia.sandungamx.almetia.util.SearchSessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles every /almetia subcommand. Each handler checks sender type and permission first and
 * reports its own errors, so onCommand always returns true and Bukkit never prints the usage text.
 */
public class AlmeTiaCommand implements CommandExecutor, TabCompleter {

    private final AlmeTiaPlugin plugin;
    private final VaultDatabase database;
    private final VaultGui vaultGui;
    private final SearchSessionManager searchSessionManager;

    public AlmeTiaCommand(
            AlmeTiaPlugin plugin,
            VaultDatabase database,
            VaultGui vaultGui,
            SearchSessionManager searchSessionManager
    ) {
        this.plugin = plugin;
        this.database = database;
        this.vaultGui = vaultGui;
        this.searchSessionManager = searchSessionManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A bare /almetia opens the category menu, but only for players with almetia.use. The
        // console gets only-player instead.
        if (args.length == 0) {
            if (sender instanceof Player player) {
                if (!player.hasPermission("almetia.use")) {
                    send(player, "messages.no-permission");
                    return true;
                }
                vaultGui.openCategories(player);
                return true;
            }

            send(sender, "messages.only-player");
            return true;
        }

        // Spanish and English aliases run the same handler, and any unknown word shows the help
        // lines.
        switch (args[0].toLowerCase(Locale.ROOT)) {
            case "guardar", "deposit", "save" -> depositHand(sender);
            case "guardarall", "depositall", "saveall" -> depositAll(sender);
            case "ignorar", "ignore", "omitir" -> toggleIgnore(sender);
            case "autoguardar", "autosave", "auto" -> toggleAutoSave(sender, args);
            case "mensajes", "automensajes", "silent", "silenciar" -> toggleAutoSaveMessages(sender);
            case "retirar", "withdraw" -> withdrawMaterial(sender, args);
            case "buscar", "search" -> search(sender, args);
            case "admin" -> admin(sender, args);
            case "reload" -> reload(sender);
            default -> help(sender);
        }

        return true;
    }

    private void depositHand(CommandSender sender) {
        if (!(sender instanceof Player player)) {
            send(sender, "messages.only-player");
            return;
        }

        if (!player.hasPermission("almetia.deposit")) {
            send(player, "messages.no-permission");
            return;
        }

        ItemStack hand = player.getInventory().getItemInMainHand();

        if (hand.getType().isAir()) {
            send(player, "messages.empty-hand");
            return;
        }

        // The held slot is counted from 0, while messages show it counted from 1, so slot 0 is
        // shown as "1".
        int heldSlot = player.getInventory().getHeldItemSlot();

        // Ignored slots are stored by slot number and not by item, so whatever sits in that slot
        // is refused.
        if (database.isIgnoredSlot(player.getUniqueId(), heldSlot)) {
            message(player, "messages.ignored-cannot-deposit",
                    "%item%", getItemName(hand),
                    "%slot%", String.valueOf(heldSlot + 1));
            return;
        }

        int amount = hand.getAmount();
        // The stack is stored in the vault before the hand is cleared.
        database.addItem(player.getUniqueId(), hand, amount);
        player.getInventory().setItemInMainHand(null);

        message(player, "messages.deposited",
                "%amount%", String.valueOf(amount),
                "%item%", getItemName(hand));
    }

    private void toggleIgnore(CommandSender sender) {
        if (!(sender instanceof Player player)) {
            send(sender, "messages.only-player");
            return;
        }

        if (!player.hasPermission("almetia.use")) {
            send(player, "messages.no-permission");
            return;
        }

        ItemStack hand = player.getInventory().getItemInMainHand();

        if (hand.getType().isAir()) {
            send(player, "messages.empty-hand");
            return;
        }

        // The item in hand is only checked for presence and named in the message, because the
        // toggle is stored against the slot number.
        int heldSlot = player.getInventory().getHeldItemSlot();
        boolean nowIgnored = database.toggleIgnoredSlot(player.getUniqueId(), heldSlot);

        if (nowIgnored) {
            message(player, "messages.ignore-enabled",
                    "%item%", getItemName(hand),
                    "%slot%", String.valueOf(heldSlot + 1));
        } else {
            message(player, "messages.ignore-disabled",
                    "%item%", getItemName(hand),
                    "%slot%", String.valueOf(heldSlot + 1));
        }
    }

    private void toggleAutoSave(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            send(sender, "messages.only-player");
            return;
        }

        if (!player.hasPermission("almetia.use")) {
            send(player, "messages.no-permission");
            return;
        }

        ItemStack item;

        // With an argument, the toggle uses a new one-item stack with no meta. Without one, it
        // uses the held item as it is, meta included.
        if (args.length >= 2) {
            // Arguments after the subcommand are joined with underscores, so "/almetia auto oak
            // log" looks up OAK_LOG.
            Material material = Material.matchMaterial(String.join("_", Arrays.copyOfRange(args, 1, args.length)).toUpperCase(Locale.ROOT));
            if (material == null || material.isAir()) {
                // The error shows the words joined by spaces as typed, not the underscore form
                // that was looked up.
                message(player, "messages.invalid-material", "%material%", String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
                return;
            }

            item = new ItemStack(material, 1);
        } else {
            item = player.getInventory().getItemInMainHand();

            if (item.getType().isAir()) {
                send(player, "messages.empty-hand");
                return;
            }
        }

        boolean nowAutoSave = database.toggleAutoSave(player.getUniqueId(), item);

        if (nowAutoSave) {
            message(player, "messages.autosave-enabled", "%item%", getItemName(item));
        } else {
            message(player, "messages.autosave-disabled", "%item%", getItemName(item));
        }
    }

    private void toggleAutoSaveMessages(CommandSender sender) {
        if (!(sender instanceof Player player)) {
            send(sender, "messages.only-player");
            return;
        }

        if (!player.hasPermission("almetia.use")) {
            send(player, "messages.no-permission");
            return;
        }

        // This is a per-player setting, so no item is needed.
        boolean enabled = database.toggleAutoSaveMessages(player.getUniqueId());

        if (enabled) {
            send(player, "messages.autosave-messages-enabled");
        } else {
            send(player, "messages.autosave-messages-disabled");
        }
    }

    private void depositAll(CommandSender sender) {
        if (!(sender instanceof Player player)) {
            send(sender, "messages.only-player");
            return;
        }

        if (!player.hasPermission("almetia.deposit")) {
            send(player, "messages.no-permission");
            return;
        }

        int total = 0;
        int skipped = 0;

        // Storage indexes line up with the slot numbers used by getHeldItemSlot for the hotbar, so
        // a hotbar slot marked with the ignore subcommand is also skipped here.
        ItemStack[] contents = player.getInventory().getStorageContents();

        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];

            if (item == null || item.getType().isAir()) continue;

            // Skipped stacks stay in the array, so the write-back below leaves them in place.
            if (database.isIgnoredSlot(player.getUniqueId(), i)) {
                skipped += item.getAmount();
                message(player, "messages.ignored-skipped-deposit-all",
                        "%item%", getItemName(item),
                        "%slot%", String.valueOf(i + 1));
                continue;
            }

            database.addItem(player.getUniqueId(), item, item.getAmount());
            total += item.getAmount();
            contents[i] = null;
        }

        // The inventory is written back once, after the loop, with the deposited entries set to
        // null.
        player.getInventory().setStorageContents(contents);

        // If nothing was stored but some slots were skipped, the player sees only the per-slot
        // skip messages. For example, 64 stone plus 10 dirt in an ignored slot reports 64
        // deposited.
        if (total <= 0) {
            if (skipped <= 0) {
                send(player, "messages.deposit-all-empty");
            }
            return;
        }

        message(player, "messages.deposited-all", "%amount%", String.valueOf(total));
    }

    private void withdrawMaterial(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            send(sender, "messages.only-player");
            return;
        }

        if (!player.hasPermission("almetia.withdraw")) {
            send(player, "messages.no-permission");
            return;
        }

        // The expected form is "retirar <material> <amount>", so fewer than 3 arguments shows
        // help.
        if (args.length < 3) {
            help(sender);
            return;
        }

        Material material = parseMaterial(sender, args[1]);
        if (material == null) return;

        Long amount = parseAmount(sender, args[2]);
        if (amount == null) return;

        // Only the plain row of the material is counted and taken, because what is handed out is
        // a plain stack: a named or otherwise changed item of it would lose its meta here, so such
        // items are withdrawn from the menu.
        String itemKey = ItemSerializer.createKey(new ItemStack(material, 1));
        VaultItem plain = database.getByKey(player.getUniqueId(), itemKey);
        long stored = plain == null ? 0 : plain.getAmount();

        if (stored < amount) {
            send(player, "messages.not-enough");
            return;
        }

        long amountToWithdraw = amount;

        // With dropping turned off, the request is capped to the free room. For example, asking
        // for 200 with room for 128 withdraws 128.
        if (!plugin.getConfig().getBoolean("settings.drop-if-inventory-full", false)) {
            long space = InventoryUtil.countSpace(player.getInventory(), material, amount);

            if (space <= 0) {
                send(player, "messages.inventory-full");
                return;
            }

            amountToWithdraw = Math.min(amount, space);
        }

        // removeByKey returns how much was actually taken, and that amount, not the request, is
        // what gets handed out.
        long removed = database.removeByKey(player.getUniqueId(), itemKey, amountToWithdraw);
        long added = InventoryUtil.addSafely(player.getInventory(), new ItemStack(material, 1), removed);

        // Anything that did not fit is either dropped at the player or returned to the vault as a
        // plain stack. In the second case, removed is lowered to match what the player really got.
        if (added < removed) {
            long notDelivered = removed - added;

            if (plugin.getConfig().getBoolean("settings.drop-if-inventory-full", false)) {
                InventoryUtil.dropItems(player, new ItemStack(material, 1), notDelivered);
            } else {
                database.addItem(player.getUniqueId(), new ItemStack(material, 1), notDelivered);
                send(player, "messages.inventory-full");
                removed = added;
            }
        }

        if (removed <= 0) {
            send(player, "messages.inventory-full");
            return;
        }

        message(player, "messages.withdrawn",
                "%amount%", String.valueOf(removed),
                "%item%", material.name());

        // A partial message follows the normal one whenever less than the request arrived, for
        // example 128 of 200.
        if (removed < amount) {
            message(player, "messages.withdraw-partial",
                    "%amount%", String.valueOf(removed),
                    "%requested%", String.valueOf(amount),
                    "%item%", material.name());
        }
    }

    private void search(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            send(sender, "messages.only-player");
            return;
        }

        if (!player.hasPermission("almetia.use")) {
            send(player, "messages.no-permission");
            return;
        }

        // With no query, a session is started and the inventory is closed, so the search text can
        // be collected later through searchSessionManager.
        if (args.length < 2) {
            searchSessionManager.start(player.getUniqueId());
            player.closeInventory();
            send(player, "messages.search-write");
            return;
        }

        String query = String.join(" ", Arrays.copyOfRange(args, 1, args.length)).trim();

        // Arguments made only of spaces are treated the same as no query at all.
        if (query.isBlank()) {
            searchSessionManager.start(player.getUniqueId());
            player.closeInventory();
            send(player, "messages.search-write");
            return;
        }

        vaultGui.openSearch(player, query, 0);
    }

    private void admin(CommandSender sender, String[] args) {
        // There is no player check, so the console can run admin actions too.
        if (!sender.hasPermission("almetia.admin")) {
            send(sender, "messages.no-permission");
            return;
        }

        // The expected form is "admin <give|take|set> <player> <material> <amount>".
        if (args.length < 5) {
            help(sender);
            return;
        }

        String action = args[1].toLowerCase(Locale.ROOT);
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[2]);

        // The material and amount are checked before the action word, so a bad action with a bad
        // material reports the material error instead of help.
        if (target.getUniqueId() == null) {
            send(sender, "messages.player-not-found");
            return;
        }

        Material material = parseMaterial(sender, args[3]);
        if (material == null) return;

        Long amount = parseAmount(sender, args[4]);
        if (amount == null) return;

        switch (action) {
            case "give" -> {
                database.addItem(target.getUniqueId(), new ItemStack(material, 1), amount);
                message(sender, "messages.admin-give",
                        "%amount%", String.valueOf(amount),
                        "%item%", material.name(),
                        "%player%", target.getName() == null ? args[2] : target.getName());
            }
            case "take" -> {
                // The reply shows the amount actually removed, which can be less than the amount
                // asked for.
                long removed = database.removeByMaterial(target.getUniqueId(), material, amount);
                message(sender, "messages.admin-take",
                        "%amount%", String.valueOf(removed),
                        "%item%", material.name(),
                        "%player%", target.getName() == null ? args[2] : target.getName());
            }
            case "set" -> {
                database.setMaterialAmount(target.getUniqueId(), material, amount);
                message(sender, "messages.admin-set",
                        "%amount%", String.valueOf(amount),
                        "%item%", material.name(),
                        "%player%", target.getName() == null ? args[2] : target.getName());
            }
            default -> help(sender);
        }
    }

    private void reload(CommandSender sender) {
        if (!sender.hasPermission("almetia.reload")) {
            send(sender, "messages.no-permission");
            return;
        }

        // Only the config is reloaded. The database and GUI stay as they are, but new message text
        // takes effect at once because every message is read from the config when it is sent.
        plugin.reloadConfig();
        send(sender, "messages.reloaded");
    }

    private void help(CommandSender sender) {
        for (String line : plugin.getConfig().getStringList("messages.help")) {
            sender.sendMessage(ColorUtil.color(line));
        }
    }

    private Material parseMaterial(CommandSender sender, String input) {
        // Lookup ignores case, and air counts as invalid, so the caller only needs to check for
        // null.
        Material material = Material.matchMaterial(input.toUpperCase(Locale.ROOT));

        if (material == null || material.isAir()) {
            message(sender, "messages.invalid-material", "%material%", input);
            return null;
        }

        return material;
    }

    /**
     * Returns a boxed Long so that null can mean "already reported". Zero, negative numbers, text
     * and values beyond the long range all give invalid-number.
     */
    private Long parseAmount(CommandSender sender, String input) {
        try {
            long amount = Long.parseLong(input);
            if (amount <= 0) throw new NumberFormatException();
            return amount;
        } catch (NumberFormatException exception) {
            send(sender, "messages.invalid-number");
            return null;
        }
    }

    private String getItemName(ItemStack item) {
        // When a display name is set, it is returned as stored, color codes included. Otherwise
        // the material's enum name is used.
        if (item == null || item.getType().isAir()) return "AIR";

        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasDisplayName()) {
            return meta.getDisplayName();
        }

        return item.getType().name();
    }

    private void send(CommandSender sender, String path) {
        String body = plugin.getConfig().getString(path);

        // A missing or blank path sends nothing to the sender and only logs a warning, so a
        // command can end silently.
        if (body == null || body.isBlank()) {
            plugin.getLogger().warning("Mensaje faltante en config.yml: " + path);
            return;
        }

        String prefix = plugin.getConfig().getString("messages.prefix", "");
        sender.sendMessage(ColorUtil.color(prefix + body));
    }

    private void message(CommandSender sender, String path, String... replacements) {
        String body = plugin.getConfig().getString(path);

        if (body == null || body.isBlank()) {
            plugin.getLogger().warning("Mensaje faltante en config.yml: " + path);
            return;
        }

        String prefix = plugin.getConfig().getString("messages.prefix", "");
        String text = prefix + body;

        // Replacements come in key and value pairs, and a lone last element is ignored. Pairs are
        // applied in order, so a value that contains a later key is replaced as well.
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            String key = replacements[i] == null ? "" : replacements[i];
            String value = replacements[i + 1] == null ? "" : replacements[i + 1];
            text = text.replace(key, value);
        }

        sender.sendMessage(ColorUtil.color(text));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            // Only the Spanish names are suggested, although the English aliases also work.
            return filter(List.of("guardar", "guardarall", "ignorar", "autoguardar", "mensajes", "retirar", "buscar", "admin", "reload"), args[0]);
        }

        if (args.length == 2 && args[0].equalsIgnoreCase("admin")) {
            return filter(List.of("give", "take", "set"), args[1]);
        }

        // The autosave branch runs for any number of arguments from 2 on and completes only the
        // last word, which fits the multi-word material lookup.
        if (args.length >= 2 && (
                args[0].equalsIgnoreCase("autoguardar")
                        || args[0].equalsIgnoreCase("autosave")
                        || args[0].equalsIgnoreCase("auto")
        )) {
            // Every material is filtered by the typed prefix first, then at most 300 matches are
            // offered, so any material can still be suggested.
            return filter(Arrays.stream(Material.values())
                            .map(Enum::name)
                            .toList(),
                    args[args.length - 1]
            ).stream().limit(300).toList();
        }

        // The && binds tighter than ||, so this matches the material argument of retirar or the
        // material argument of admin. The withdraw alias gets no suggestions.
        if (args.length == 2 && args[0].equalsIgnoreCase("retirar")
                || args.length == 4 && args[0].equalsIgnoreCase("admin")) {
            return filter(Arrays.stream(Material.values())
                            .map(Enum::name)
                            .toList(),
                    args[args.length - 1]
            ).stream().limit(300).toList();
        }

        if (args.length == 3 && args[0].equalsIgnoreCase("retirar")
                || args.length == 5 && args[0].equalsIgnoreCase("admin")) {
            // The suggested amounts are fixed and are not filtered by what has been typed.
            return List.of("1", "16", "32", "64", "100");
        }

        return List.of();
    }

    /**
     * Matches by case-insensitive prefix and keeps the original order. Empty input matches every
     * option.
     */
    private List<String> filter(List<String> options, String input) {
        String lower = input.toLowerCase(Locale.ROOT);
        List<String> result = new ArrayList<>();

        for (String option : options) {
            if (option.toLowerCase(Locale.ROOT).startsWith(lower)) {
                result.add(option);
            }
        }

        return result;
    }
}
