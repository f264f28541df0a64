// Stand-in for the Paper server API: a stack of items, its type, amount and meta.
package org.bukkit.inventory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

public class ItemStack implements Cloneable {

    private Material type;
    private int amount;
    // Null stands for "no meta", so a stack whose meta holds nothing is similar to a plain one.
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    /** A copy of the meta, or a new empty one; air has none and gives null. */
    public ItemMeta getItemMeta() {
        if (type.isAir()) return null;
        return meta == null ? new StandInItemMeta() : meta.clone();
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        boolean empty = itemMeta == null || !itemMeta.hasDisplayName() && !itemMeta.hasLore();
        this.meta = empty ? null : itemMeta.clone();
        // Always true here; Bukkit returns false when the meta does not suit the item's type.
        return true;
    }

    /** Same type and meta; the amount is not compared. */
    public boolean isSimilar(ItemStack stack) {
        return stack != null && stack.type == type && Objects.equals(stack.meta, meta);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException impossible) {
            throw new AssertionError(impossible);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack stack && isSimilar(stack) && stack.amount == amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    /** Type, amount, display name and lore in the stand-in's own format; deserializeBytes reads it. */
    public byte[] serializeAsBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF(type.name());
            out.writeInt(amount);
            out.writeBoolean(meta != null && meta.hasDisplayName());
            if (meta != null && meta.hasDisplayName()) out.writeUTF(meta.getDisplayName());
            List<String> lore = meta != null && meta.hasLore() ? meta.getLore() : List.of();
            out.writeInt(lore.size());
            for (String line : lore) out.writeUTF(line);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return bytes.toByteArray();
    }

    public static ItemStack deserializeBytes(byte[] bytes) {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            ItemStack item = new ItemStack(Material.valueOf(in.readUTF()), in.readInt());
            ItemMeta itemMeta = new StandInItemMeta();
            if (in.readBoolean()) itemMeta.setDisplayName(in.readUTF());
            int loreLines = in.readInt();
            List<String> lore = new ArrayList<>();
            for (int i = 0; i < loreLines; i++) lore.add(in.readUTF());
            if (!lore.isEmpty()) itemMeta.setLore(lore);
            item.setItemMeta(itemMeta);
            return item;
        } catch (IOException exception) {
            throw new IllegalArgumentException("Not a serialized item", exception);
        }
    }

    @Override
    public String toString() {
        // Bukkit writes ItemStack{TYPE x amount, meta}; this stub leaves out the braces, the
        // prefix and the spaces around x.
        return type + " x" + amount + (meta == null ? "" : " " + meta);
    }
}
