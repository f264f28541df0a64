/*
 * Stores each player's vault contents and per-player rules in one SQLite database file, using a
 * single JDBC connection held in this object. connect must run before createTables or any other
 * call, because every method uses the connection field directly. Vault rows in player_items are
 * keyed by player UUID plus a key built from a one-item copy of the stack, with the count kept in
 * a separate amount column. Ignored items, auto-save items, ignored slots and the message switch
 * each live in their own table. Every SQLException is rethrown as IllegalStateException, except in
 * close.
 */
package almetia.sandungamx.almetia.db;

import almetia.sandungamx.almetia.model.VaultItem;
import almetia.sandungamx.almetia.util.ItemSerializer;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class VaultDatabase {

    /**
     * Path of the database file; connect turns its absolute path into a jdbc:sqlite URL.
     */
    private final File file;
    /**
     * Shared by every method; it stays null until connect succeeds, so calling a query method
     * first throws NullPointerException.
     */
    private Connection connection;

    /**
     * Only records the file; no connection is opened here.
     */
    public VaultDatabase(File file) {
        this.file = file;
    }

    /**
     * Returns early when an open connection already exists, so repeated calls reuse it. After
     * close, the isClosed check lets this open a fresh connection.
     */
    public void connect() {
        try {
            if (this.connection != null && !this.connection.isClosed()) {
                return;
            }

            // The absolute path keeps the database location independent of the process's working
            // directory.
            String url = "jdbc:sqlite:" + this.file.getAbsolutePath();
            this.connection = DriverManager.getConnection(url);
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo conectar a SQLite.", exception);
        }
    }

    /**
     * Every statement uses IF NOT EXISTS, so calling this on each start leaves existing tables and
     * rows untouched. It also never changes the columns of a table that already exists.
     */
    public void createTables() {
        // Each row holds one copy of the item as text plus a count, and the composite key allows
        // one row per player and item key.
        String playerItems = """
                CREATE TABLE IF NOT EXISTS player_items (
                    player_uuid TEXT NOT NULL,
                    item_key TEXT NOT NULL,
                    item_data TEXT NOT NULL,
                    material TEXT NOT NULL,
                    amount INTEGER NOT NULL DEFAULT 0,
                    PRIMARY KEY (player_uuid, item_key)
                );
                """;

        // Same shape as player_items but without a count, because a row's presence is the whole
        // rule.
        String ignoredItems = """
                CREATE TABLE IF NOT EXISTS ignored_items (
                    player_uuid TEXT NOT NULL,
                    item_key TEXT NOT NULL,
                    item_data TEXT NOT NULL,
                    material TEXT NOT NULL,
                    PRIMARY KEY (player_uuid, item_key)
                );
                """;

        // Holds only slot numbers per player; the primary key stops the same slot being stored
        // twice.
        String ignoredSlots = """
                CREATE TABLE IF NOT EXISTS ignored_slots (
                    player_uuid TEXT NOT NULL,
                    slot INTEGER NOT NULL,
                    PRIMARY KEY (player_uuid, slot)
                );
                """;

        // Same layout as ignored_items, read and written only by the auto-save methods.
        String autoSaveItems = """
                CREATE TABLE IF NOT EXISTS auto_save_items (
                    player_uuid TEXT NOT NULL,
                    item_key TEXT NOT NULL,
                    item_data TEXT NOT NULL,
                    material TEXT NOT NULL,
                    PRIMARY KEY (player_uuid, item_key)
                );
                """;

        // One row per player; isAutoSaveMessageEnabled reads a missing row as enabled.
        String autoSaveMessageSettings = """
                CREATE TABLE IF NOT EXISTS auto_save_message_settings (
                    player_uuid TEXT PRIMARY KEY,
                    enabled INTEGER NOT NULL DEFAULT 1
                );
                """;

        // The tables are created in order on one statement, so a failure partway leaves the
        // earlier tables already created.
        try (Statement statement = this.connection.createStatement()) {
            statement.execute(playerItems);
            statement.execute(ignoredItems);
            statement.execute(ignoredSlots);
            statement.execute(autoSaveItems);
            statement.execute(autoSaveMessageSettings);
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudieron crear las tablas de AlmeTia.", exception);
        }
    }

    /**
     * The amount argument, not the stack's own size, is what gets added. Zero or negative amounts,
     * null and air return without touching the database.
     */
    public void addItem(UUID uuid, ItemStack item, long amount) {
        if (amount <= 0 || item == null || item.getType().isAir()) {
            return;
        }

        // Cloning and forcing size 1 leaves the caller's stack unchanged and makes the key and
        // stored data independent of stack size, so a stack of 64 and a single item of the same
        // kind land on the same row.
        ItemStack one = item.clone();
        one.setAmount(1);

        String itemKey = ItemSerializer.createKey(one);
        String itemData = ItemSerializer.toBase64(one);
        String material = one.getType().name();

        // Upsert: a new key inserts the row, and an existing one only adds to its count. For
        // example, a stored 10 plus 5 gives 15, while the item_data and material stored first are
        // kept.
        String sql = """
                INSERT INTO player_items(player_uuid, item_key, item_data, material, amount)
                VALUES (?, ?, ?, ?, ?)
                ON CONFLICT(player_uuid, item_key)
                DO UPDATE SET amount = amount + excluded.amount;
                """;

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());
            statement.setString(2, itemKey);
            statement.setString(3, itemData);
            statement.setString(4, material);
            statement.setLong(5, amount);
            statement.executeUpdate();
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo agregar item al vault.", exception);
        }
    }

    /**
     * Returns true when any row exists for the player and slot; the selected constant is never
     * read.
     */
    public boolean isIgnoredSlot(UUID uuid, int slot) {
        String sql = "SELECT 1 FROM ignored_slots WHERE player_uuid = ? AND slot = ? LIMIT 1";

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());
            statement.setInt(2, slot);
            ResultSet resultSet = statement.executeQuery();
            return resultSet.next();
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo consultar slot ignorado.", exception);
        }
    }

    /**
     * Reads the current state first, then deletes or inserts, and returns the new state: false
     * after removing, true after adding. The check and the write are two separate statements.
     */
    public boolean toggleIgnoredSlot(UUID uuid, int slot) {
        if (isIgnoredSlot(uuid, slot)) {
            String sql = "DELETE FROM ignored_slots WHERE player_uuid = ? AND slot = ?";

            try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
                statement.setString(1, uuid.toString());
                statement.setInt(2, slot);
                statement.executeUpdate();
                return false;
            } catch (SQLException exception) {
                throw new IllegalStateException("No se pudo desactivar ignorar slot.", exception);
            }
        }

        // DO NOTHING turns the insert into a no-op if the row already exists by now, and the
        // method still reports true.
        String sql = """
                INSERT INTO ignored_slots(player_uuid, slot)
                VALUES (?, ?)
                ON CONFLICT(player_uuid, slot) DO NOTHING;
                """;

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());
            statement.setInt(2, slot);
            statement.executeUpdate();
            return true;
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo activar ignorar slot.", exception);
        }
    }

    /**
     * Matching uses createRuleKey rather than the createKey used for vault rows, so rule lookups
     * and stored items are keyed by separate functions.
     */
    public boolean isIgnored(UUID uuid, ItemStack item) {
        if (item == null || item.getType().isAir()) {
            return false;
        }

        ItemStack one = item.clone();
        one.setAmount(1);

        // Built from the one-item copy, so the stack size the caller passes does not change the
        // key.
        String itemKey = ItemSerializer.createRuleKey(one);

        String sql = "SELECT 1 FROM ignored_items WHERE player_uuid = ? AND item_key = ? LIMIT 1";

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());
            statement.setString(2, itemKey);
            ResultSet resultSet = statement.executeQuery();
            return resultSet.next();
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo consultar item ignorado.", exception);
        }
    }

    /**
     * Null or air returns false, the same value as a rule being switched off, so callers cannot
     * tell the two apart by the result alone.
     */
    public boolean toggleIgnored(UUID uuid, ItemStack item) {
        if (item == null || item.getType().isAir()) {
            return false;
        }

        ItemStack one = item.clone();
        one.setAmount(1);

        String itemKey = ItemSerializer.createRuleKey(one);

        // Passes the copy that is already set to one item; isIgnored clones it again and produces
        // the same key computed above.
        if (isIgnored(uuid, one)) {
            String sql = "DELETE FROM ignored_items WHERE player_uuid = ? AND item_key = ?";

            try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
                statement.setString(1, uuid.toString());
                statement.setString(2, itemKey);
                statement.executeUpdate();
                return false;
            } catch (SQLException exception) {
                throw new IllegalStateException("No se pudo desactivar ignorar item.", exception);
            }
        }

        // The serialized item and material name are saved with the rule, but the lookups here read
        // only the key.
        String sql = """
                INSERT INTO ignored_items(player_uuid, item_key, item_data, material)
                VALUES (?, ?, ?, ?)
                ON CONFLICT(player_uuid, item_key) DO NOTHING;
                """;

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());
            statement.setString(2, itemKey);
            statement.setString(3, ItemSerializer.toBase64(one));
            statement.setString(4, one.getType().name());
            statement.executeUpdate();
            return true;
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo activar ignorar item.", exception);
        }
    }

    /**
     * Same matching as isIgnored, but against auto_save_items.
     */
    public boolean isAutoSave(UUID uuid, ItemStack item) {
        if (item == null || item.getType().isAir()) {
            return false;
        }

        ItemStack one = item.clone();
        one.setAmount(1);

        String itemKey = ItemSerializer.createRuleKey(one);

        String sql = "SELECT 1 FROM auto_save_items WHERE player_uuid = ? AND item_key = ? LIMIT 1";

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());
            statement.setString(2, itemKey);
            ResultSet resultSet = statement.executeQuery();
            return resultSet.next();
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo consultar auto guardado.", exception);
        }
    }

    /**
     * Mirrors toggleIgnored on auto_save_items. It returns true when the rule is now on, and false
     * when the rule was removed or the item is null or air.
     */
    public boolean toggleAutoSave(UUID uuid, ItemStack item) {
        if (item == null || item.getType().isAir()) {
            return false;
        }

        ItemStack one = item.clone();
        one.setAmount(1);

        String itemKey = ItemSerializer.createRuleKey(one);

        if (isAutoSave(uuid, one)) {
            String sql = "DELETE FROM auto_save_items WHERE player_uuid = ? AND item_key = ?";

            try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
                statement.setString(1, uuid.toString());
                statement.setString(2, itemKey);
                statement.executeUpdate();
                return false;
            } catch (SQLException exception) {
                throw new IllegalStateException("No se pudo desactivar auto guardado.", exception);
            }
        }

        String sql = """
                INSERT INTO auto_save_items(player_uuid, item_key, item_data, material)
                VALUES (?, ?, ?, ?)
                ON CONFLICT(player_uuid, item_key) DO NOTHING;
                """;

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());
            statement.setString(2, itemKey);
            statement.setString(3, ItemSerializer.toBase64(one));
            statement.setString(4, one.getType().name());
            statement.executeUpdate();
            return true;
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo activar auto guardado.", exception);
        }
    }

    /**
     * Reads the stored flag; only a stored 1 counts as enabled, so any other number reads as
     * disabled.
     */
    public boolean isAutoSaveMessageEnabled(UUID uuid) {
        String sql = "SELECT enabled FROM auto_save_message_settings WHERE player_uuid = ? LIMIT 1";

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());
            ResultSet resultSet = statement.executeQuery();

            // Messages are enabled unless the player has turned them off
            if (!resultSet.next()) {
                return true;
            }

            return resultSet.getInt("enabled") == 1;
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo consultar mensajes de auto guardado.", exception);
        }
    }

    /**
     * Flips the value read by isAutoSaveMessageEnabled and writes it with an upsert. For a player
     * with no row, the current value is true, so a row holding 0 is inserted and false is
     * returned.
     */
    public boolean toggleAutoSaveMessages(UUID uuid) {
        boolean newValue = !isAutoSaveMessageEnabled(uuid);

        String sql = """
                INSERT INTO auto_save_message_settings(player_uuid, enabled)
                VALUES (?, ?)
                ON CONFLICT(player_uuid)
                DO UPDATE SET enabled = excluded.enabled;
                """;

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());
            statement.setInt(2, newValue ? 1 : 0);
            statement.executeUpdate();
            return newValue;
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo cambiar mensajes de auto guardado.", exception);
        }
    }

    /**
     * Sets the count of the single row for a plain one-item stack of the material, replacing the
     * count rather than adding to it. Rows of that material with other item data keep their
     * counts, even though getMaterialAmount sums them too.
     */
    public void setMaterialAmount(UUID uuid, Material material, long amount) {
        // Both values come from a fresh default stack, so they match what addItem stores for a
        // plain item of this material.
        String itemKey = ItemSerializer.createKey(new ItemStack(material, 1));
        String itemData = ItemSerializer.toBase64(new ItemStack(material, 1));

        try {
            // Zero or a negative amount removes the row outright instead of storing a non-positive
            // count.
            if (amount <= 0) {
                try (PreparedStatement delete = this.connection.prepareStatement(
                        "DELETE FROM player_items WHERE player_uuid = ? AND item_key = ?"
                )) {
                    delete.setString(1, uuid.toString());
                    delete.setString(2, itemKey);
                    delete.executeUpdate();
                }
                return;
            }

            // Unlike addItem, the conflict branch overwrites the count with excluded.amount; for
            // example, a stored 10 set to 3 becomes 3.
            String sql = """
                    INSERT INTO player_items(player_uuid, item_key, item_data, material, amount)
                    VALUES (?, ?, ?, ?, ?)
                    ON CONFLICT(player_uuid, item_key)
                    DO UPDATE SET amount = excluded.amount;
                    """;

            try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
                statement.setString(1, uuid.toString());
                statement.setString(2, itemKey);
                statement.setString(3, itemData);
                statement.setString(4, material.name());
                statement.setLong(5, amount);
                statement.executeUpdate();
            }
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo establecer cantidad.", exception);
        }
    }

    /**
     * Sums every row of the material for the player, whatever the item key; for example, rows of
     * 10 and 4 give 14. COALESCE turns the NULL sum of no rows into 0.
     */
    public long getMaterialAmount(UUID uuid, Material material) {
        String sql = "SELECT COALESCE(SUM(amount), 0) FROM player_items WHERE player_uuid = ? AND material = ?";

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());
            statement.setString(2, material.name());

            ResultSet resultSet = statement.executeQuery();
            return resultSet.next() ? resultSet.getLong(1) : 0;
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo consultar cantidad.", exception);
        }
    }

    /**
     * Total count across all of the player's rows; COALESCE gives 0 for an empty vault.
     */
    public long getTotalItems(UUID uuid) {
        String sql = "SELECT COALESCE(SUM(amount), 0) FROM player_items WHERE player_uuid = ?";

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());
            ResultSet resultSet = statement.executeQuery();
            return resultSet.next() ? resultSet.getLong(1) : 0;
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo consultar el total de items.", exception);
        }
    }

    /**
     * Counts rows, that is, distinct item keys with a positive count, so two differently keyed
     * items of one material count as two.
     */
    public long getTotalTypes(UUID uuid) {
        String sql = "SELECT COUNT(*) FROM player_items WHERE player_uuid = ? AND amount > 0";

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());
            ResultSet resultSet = statement.executeQuery();
            return resultSet.next() ? resultSet.getLong(1) : 0;
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo consultar el total de tipos.", exception);
        }
    }

    /**
     * Returns a new list, empty when nothing matches. Rows come sorted by stored material name,
     * and each stored text is turned back into an item through ItemSerializer.fromBase64.
     */
    public List<VaultItem> getItems(UUID uuid) {
        List<VaultItem> items = new ArrayList<>();

        String sql = "SELECT item_key, item_data, amount FROM player_items WHERE player_uuid = ? AND amount > 0 ORDER BY material ASC";

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());

            ResultSet resultSet = statement.executeQuery();

            while (resultSet.next()) {
                String itemKey = resultSet.getString("item_key");
                String itemData = resultSet.getString("item_data");
                long amount = resultSet.getLong("amount");

                items.add(new VaultItem(
                        itemKey,
                        ItemSerializer.fromBase64(itemData),
                        amount
                ));
            }

            return items;
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo leer el vault.", exception);
        }
    }

    /**
     * Returns null when the key has no row or its count is not positive, so callers must check the
     * result before using it.
     */
    public VaultItem getByKey(UUID uuid, String itemKey) {
        String sql = "SELECT item_key, item_data, amount FROM player_items WHERE player_uuid = ? AND item_key = ? AND amount > 0";

        try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
            statement.setString(1, uuid.toString());
            statement.setString(2, itemKey);

            ResultSet resultSet = statement.executeQuery();

            if (!resultSet.next()) {
                return null;
            }

            return new VaultItem(
                    resultSet.getString("item_key"),
                    ItemSerializer.fromBase64(resultSet.getString("item_data")),
                    resultSet.getLong("amount")
            );
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo buscar item por key.", exception);
        }
    }

    /**
     * Removes up to amount from one row and returns how many were actually taken. For example,
     * asking for 10 from a stored 4 removes 4 and deletes the row, while asking for 3 from a
     * stored 10 leaves 7.
     */
    public long removeByKey(UUID uuid, String itemKey, long amount) {
        VaultItem item = getByKey(uuid, itemKey);

        // A missing row or a non-positive request removes nothing and returns 0.
        if (item == null || amount <= 0) {
            return 0;
        }

        // The min caps removal at the stored count, so remaining never drops below zero.
        long removed = Math.min(amount, item.getAmount());
        long remaining = item.getAmount() - removed;

        try {
            // A count that would reach zero deletes the row rather than storing 0.
            if (remaining <= 0) {
                try (PreparedStatement delete = this.connection.prepareStatement(
                        "DELETE FROM player_items WHERE player_uuid = ? AND item_key = ?"
                )) {
                    delete.setString(1, uuid.toString());
                    delete.setString(2, itemKey);
                    delete.executeUpdate();
                }
            } else {
                try (PreparedStatement update = this.connection.prepareStatement(
                        "UPDATE player_items SET amount = ? WHERE player_uuid = ? AND item_key = ?"
                )) {
                    update.setLong(1, remaining);
                    update.setString(2, uuid.toString());
                    update.setString(3, itemKey);
                    update.executeUpdate();
                }
            }

            return removed;
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo remover item por key.", exception);
        }
    }

    /**
     * Takes up to amount of the material across all its rows, draining each row in turn, and
     * returns the total taken. The total is less than amount only when the stored rows run out.
     */
    public long removeByMaterial(UUID uuid, Material material, long amount) {
        if (amount <= 0) {
            return 0;
        }

        long remainingToRemove = amount;
        long removedTotal = 0;

        // Smallest stacks are drained first
        String select = "SELECT item_key, amount FROM player_items WHERE player_uuid = ? AND material = ? AND amount > 0 ORDER BY amount ASC";

        try (PreparedStatement statement = this.connection.prepareStatement(select)) {
            statement.setString(1, uuid.toString());
            statement.setString(2, material.name());

            ResultSet resultSet = statement.executeQuery();

            // Stops as soon as the request is met. For example, asking for 10 over rows of 3 and
            // 20 takes 3 (deleting that row), then 7, leaving 13 and returning 10.
            while (resultSet.next() && remainingToRemove > 0) {
                String key = resultSet.getString("item_key");
                long stored = resultSet.getLong("amount");

                long remove = Math.min(stored, remainingToRemove);
                removedTotal += remove;
                remainingToRemove -= remove;

                // Each step hands off to removeByKey, which rereads the row and then deletes or
                // updates it. The total returned adds up the removals computed here, not
                // removeByKey's return values.
                removeByKey(uuid, key, remove);
            }

            return removedTotal;
        } catch (SQLException exception) {
            throw new IllegalStateException("No se pudo remover por material.", exception);
        }
    }

    /**
     * Closes only an open connection and discards any SQLException. The field stays set, so
     * connect can reopen it later.
     */
    public void close() {
        try {
            if (this.connection != null && !this.connection.isClosed()) {
                this.connection.close();
            }
        } catch (SQLException ignored) {
        }
    }
}
