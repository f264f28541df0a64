// Stand-in for the Paper server: a console server that loads the plugin from the plugin.yml on the
// classpath, joins one player and turns typed lines into that player's actions.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import io.papermc.paper.event.player.AsyncChatEvent;
import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderAPIPlugin;
import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer implements Server, PluginManager, BukkitScheduler {

    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final JavaPluginLoader loader = new JavaPluginLoader(this);
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<RegisteredHandler> handlers = new ArrayList<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final StandInWorld world = new StandInWorld();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[Console] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String name) {
            // Grants every permission, whereas Paper's console is an operator, so a permission
            // whose default is false stays denied to it.
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private StandInPlayer player;
    private int lastTaskId;

    private record RegisteredHandler(Plugin plugin, Listener listener, Method method, Class<?> eventType, EventHandler settings) {
    }

    /** A server whose plugins/ folder lies under folder, writing its console to out. */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel().getName() + "] " + record.getMessage()
                        + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File("").getAbsoluteFile(), System.out);
        server.start();
        server.join(args.length > 0 ? args[0] : "Steve");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.isBlank()) server.handle(line);
        }
        server.stop();
    }

    /** Enables the PlaceholderAPI stand-in, then the plugin that the classpath's plugin.yml names. */
    @SuppressWarnings("unchecked")
    public Plugin start() {
        File pluginsFolder = new File(folder, "plugins");
        pluginsFolder.mkdirs();
        enablePlugin(load(new PluginDescriptionFile("PlaceholderAPI", "standin", PlaceholderAPIPlugin.class.getName()), pluginsFolder));

        Map<String, Object> yml;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalStateException("No plugin.yml on the classpath");
            yml = new Yaml().load(in);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        Plugin plugin = load(new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")), (String) yml.get("main")), pluginsFolder);

        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
        declared.forEach((name, settings) -> {
            PluginCommand command = new PluginCommand(name, plugin);
            Object aliases = settings == null ? null : settings.get("aliases");
            if (aliases != null) command.setAliases(aliases instanceof List<?> list ? (List<String>) list : List.of(aliases.toString()));
            // Only the bare name and aliases are registered, whereas Paper also accepts each
            // command under its plugin-name prefix, as in plugin:command.
            commands.put(name.toLowerCase(Locale.ROOT), command);
            command.getAliases().forEach(alias -> commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command));
        });
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of());
        permissions.forEach((name, settings) -> {
            if (settings != null && settings.get("default") != null) {
                permissionDefaults.put(name, settings.get("default").toString().toLowerCase(Locale.ROOT));
            }
        });

        enablePlugin(plugin);
        return plugin;
    }

    private Plugin load(PluginDescriptionFile description, File pluginsFolder) {
        try {
            Plugin plugin = loader.loadPlugin(description, pluginsFolder);
            plugins.put(description.getName(), plugin);
            return plugin;
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot load " + description.getMain(), exception);
        }
    }

    /** Disables the plugins, the last enabled first. */
    public void stop() {
        List<Plugin> enabled = new ArrayList<>(plugins.values());
        for (int i = enabled.size() - 1; i >= 0; i--) disablePlugin(enabled.get(i));
    }

    public StandInPlayer join(String name) {
        // Fires no PlayerJoinEvent, unlike Paper.
        player = new StandInPlayer(this, name);
        players.put(name.toLowerCase(Locale.ROOT), player);
        print(name + " joined the game");
        return player;
    }

    /** Carries out one typed line as the console's help describes, then runs the queued tasks. */
    public void handle(String line) {
        print("> " + line);
        String[] words = line.trim().split(" +");
        try {
            if (line.startsWith("/")) {
                // Runs the command without the PlayerCommandPreprocessEvent that Paper fires for a
                // command a player types.
                dispatchCommand(player, line.substring(1));
            } else if (words[0].equals("console") && words.length > 1) {
                dispatchCommand(console, line.trim().substring("console ".length()));
            } else if (words[0].equals("tab") && line.trim().length() > 4 && line.trim().charAt(4) == '/') {
                tabComplete(line.stripLeading().substring("tab /".length()));
            } else if (words[0].equals("give") && words.length > 1) {
                give(words);
            } else if (words[0].equals("hold") && words.length == 2) {
                player.getInventory().setHeldItemSlot(Integer.parseInt(words[1]));
            } else if (line.trim().equals("inv")) {
                printInventory();
            } else if (line.trim().equals("view")) {
                printMenu();
            } else if (words[0].equals("click") && words.length > 1) {
                click(Integer.parseInt(words[1]), words.length > 2 ? words[2] : "left");
            } else if (words[0].equals("pickup") && words.length > 1) {
                pickup(material(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1);
            } else if (line.trim().equals("op")) {
                player.setOp(!player.isOp());
                print(player.getName() + (player.isOp() ? " is now an operator" : " is no longer an operator"));
            } else if (words[0].equals("papi") && words.length > 1) {
                print(PlaceholderAPI.setPlaceholders(player, line.trim().substring("papi ".length())));
            } else {
                chat(line);
            }
        } catch (IllegalArgumentException exception) {
            print("Cannot do that: " + exception.getMessage());
        }
        runTasks();
    }

    private void tabComplete(String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null || parts.length < 2) {
            print("No completions.");
            return;
        }
        List<String> completions = command.tabComplete(player, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        print(completions.isEmpty() ? "No completions." : "Completions: " + String.join(", ", completions));
    }

    private void give(String[] words) {
        ItemStack stack = new ItemStack(material(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1);
        if (words.length > 3) {
            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName(String.join(" ", Arrays.copyOfRange(words, 3, words.length)));
            stack.setItemMeta(meta);
        }
        // As with the game's /give, what does not fit lands at the player's feet.
        for (ItemStack leftover : player.getInventory().addItem(stack).values()) {
            world.dropItemNaturally(player.getLocation(), leftover);
        }
        print("Gave " + stack.getAmount() + " " + stack.getType() + " to " + player.getName());
    }

    private static Material material(String name) {
        Material material = Material.matchMaterial(name);
        if (material == null || material.isAir()) throw new IllegalArgumentException("unknown material " + name);
        return material;
    }

    private void printInventory() {
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) print("  slot " + slot + ": " + describe(inventory.getItem(slot)));
        }
        print("Held slot: " + player.getInventory().getHeldItemSlot());
        for (StandInWorld.GroundItem item : world.getGroundItems()) print("  on the ground: " + describe(item.getItemStack()));
    }

    private void printMenu() {
        InventoryView view = player.getOpenMenu();
        if (view == null) {
            print("No menu open.");
            return;
        }
        print("Menu: " + ChatColor.stripColor(view.getTitle()));
        Inventory menu = view.getTopInventory();
        for (int slot = 0; slot < menu.getSize(); slot++) {
            if (menu.getItem(slot) != null) print("  " + slot + ": " + describe(menu.getItem(slot)));
        }
    }

    private static String describe(ItemStack item) {
        return ChatColor.stripColor(item.toString());
    }

    private void click(int slot, String how) {
        InventoryView view = player.getOpenMenu();
        if (view == null) {
            print("No menu open.");
            return;
        }
        ClickType type = switch (how) {
            case "right" -> ClickType.RIGHT;
            case "shift" -> ClickType.SHIFT_LEFT;
            default -> ClickType.LEFT;
        };
        callEvent(new InventoryClickEvent(view, slot, type));
    }

    /** The item lands at the player's feet; unless a handler cancels the pickup it goes into the inventory. */
    private void pickup(Material material, int amount) {
        StandInWorld.GroundItem item = world.dropItemNaturally(player.getLocation(), new ItemStack(material, amount));
        EntityPickupItemEvent event = new EntityPickupItemEvent(player, item);
        // Paper fires the pickup event only when some of the stack fits the inventory, but here it
        // fires even when none fits.
        callEvent(event);
        if (event.isCancelled()) return;
        Map<Integer, ItemStack> leftovers = player.getInventory().addItem(item.getItemStack());
        if (leftovers.isEmpty()) item.remove();
        else item.setItemStack(leftovers.get(0));
        print(player.getName() + " picked up " + (amount - (leftovers.isEmpty() ? 0 : leftovers.get(0).getAmount())) + " " + material);
    }

    private void chat(String message) {
        // Both chat events are called on the thread handling the line, not asynchronously as on
        // Paper.
        AsyncPlayerChatEvent legacy = new AsyncPlayerChatEvent(true, player, message);
        callEvent(legacy);
        AsyncChatEvent paper = new AsyncChatEvent(true, player, Component.text(message));
        callEvent(paper);
        if (!legacy.isCancelled() && !paper.isCancelled()) print("<" + player.getName() + "> " + message);
    }

    private void runTasks() {
        // Tasks run once a typed line is done rather than on the next tick, and an exception from
        // one escapes handle instead of being logged as Paper's scheduler does.
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    /** Writes one console line. */
    public void print(String line) {
        out.println(line);
        out.flush();
    }

    public StandInWorld getWorld() {
        return world;
    }

    /** A permission's plugin.yml default; one that no plugin declares is granted to operators. */
    boolean defaultPermission(String permission, boolean op) {
        return switch (permissionDefaults.getOrDefault(permission, "op")) {
            case "true" -> true;
            case "false" -> false;
            // Paper also reads notoperator, !operator, notadmin and !admin as not-op, but this
            // switch sends those to the op case.
            case "not op", "!op", "notop" -> !op;
            default -> op;
        };
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException exception) {
            logger.log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "' in " + command.getPlugin().getName(), exception);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /** The online player of that name, or an offline one with the UUID an offline-mode server gives. */
    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        // A name that is not online always gets the offline-mode UUID, while an online-mode Paper
        // server looks it up through its player profiles.
        StandInPlayer online = players.get(name.toLowerCase(Locale.ROOT));
        if (online != null) return online;
        UUID uuid = StandInPlayer.offlineUuid(name);
        return new OfflinePlayer() {
            @Override
            public UUID getUniqueId() {
                return uuid;
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Accepts any size, where Paper requires a multiple of 9 from 9 to 54.
        return new StandInInventory(owner, size, title);
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Finds the listener's public @EventHandler methods that take one event. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, so private handlers that Paper would register are
        // skipped. Unlike Paper, this also accepts a plugin that is not yet enabled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler settings = method.getAnnotation(EventHandler.class);
            if (settings == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            handlers.add(new RegisteredHandler(plugin, listener, method, method.getParameterTypes()[0], settings));
        }
        // A stable sort keeps the registration order within one priority.
        handlers.sort(Comparator.comparing(handler -> handler.settings().priority()));
    }

    /**
     * Paper throws IllegalStateException when an async event is called on the main thread or a
     * sync one off it, but this stub checks no thread.
     */
    @Override
    public void callEvent(Event event) {
        for (RegisteredHandler handler : List.copyOf(handlers)) {
            // isInstance also hands an event to handlers declared for a supertype, whereas Paper
            // delivers it only through the handler list its own class uses.
            if (!handler.eventType().isInstance(event) || !handler.plugin().isEnabled()) continue;
            if (handler.settings().ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled()) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException exception) {
                logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin().getName(), exception.getCause());
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }

    /** A plugin whose onEnable throws is logged and disabled again, as a server does. */
    @Override
    public void enablePlugin(Plugin plugin) {
        try {
            loader.enablePlugin(plugin);
        } catch (RuntimeException | LinkageError exception) {
            logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), exception);
            disablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        try {
            loader.disablePlugin(plugin);
        } catch (RuntimeException | LinkageError exception) {
            logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), exception);
        }
        // Only listeners are dropped, so the plugin's queued tasks still run, where Paper cancels
        // them on disable.
        handlers.removeIf(handler -> handler.plugin() == plugin);
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // The plugin argument is ignored, so a disabled plugin can queue tasks, which Paper
        // refuses with IllegalPluginAccessException. The returned task offers only its id.
        tasks.add(task);
        int id = ++lastTaskId;
        return () -> id;
    }
}
