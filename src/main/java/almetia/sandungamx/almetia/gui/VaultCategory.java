/*
 * Defines the fixed groups of the category menu, each with a Spanish label, an icon and substring
 * keywords. VaultGui lays the groups out in declaration order from slot 10, so ALL lands in slot
 * 10, BLOCKS in 11 and MINERALS in 12, and reordering the constants moves the buttons. It also
 * filters stored items through contains. Keywords overlap freely: REDSTONE contains STONE, so it
 * shows under both BLOCKS and REDSTONE, and DIAMOND_PICKAXE sits in both MINERALS and TOOLS.
 */
package almetia.sandungamx.almetia.gui;

import java.util.List;

import org.bukkit.Material;

/**
 * The groups of the category menu. A material belongs to a category when its name contains one of
 * the category's keywords, so one material can sit in more than one category.
 */
public enum VaultCategory {
    ALL("Todos los items", Material.CHEST, List.of()),
    BLOCKS("Bloques", Material.STONE, List.of("STONE", "DIRT", "LOG", "STEM", "WOOD", "PLANKS", "BRICK", "SAND",
            "GRAVEL", "GLASS", "WOOL", "CONCRETE", "TERRACOTTA", "DEEPSLATE", "GRANITE", "DIORITE", "ANDESITE",
            "SLAB", "STAIRS", "WALL", "_BLOCK", "CLAY", "LEAVES", "NETHERRACK", "OBSIDIAN")),
    MINERALS("Minerales", Material.DIAMOND, List.of("ORE", "INGOT", "RAW_", "NUGGET", "DIAMOND", "EMERALD", "COAL",
            "LAPIS", "QUARTZ", "AMETHYST", "NETHERITE")),
    FOOD("Comida", Material.BREAD, List.of("BREAD", "APPLE", "BEEF", "PORKCHOP", "CHICKEN", "MUTTON", "RABBIT",
            "COD", "SALMON", "CARROT", "POTATO", "BEETROOT", "MELON", "PIE", "COOKIE", "CAKE", "STEW", "SOUP",
            "BERRIES", "HONEY")),
    TOOLS("Herramientas y armas", Material.IRON_PICKAXE, List.of("PICKAXE", "_AXE", "SHOVEL", "_HOE", "SWORD",
            "BOW", "TRIDENT", "SHIELD", "HELMET", "CHESTPLATE", "LEGGINGS", "BOOTS", "SHEARS", "FISHING_ROD",
            "ELYTRA", "MACE")),
    REDSTONE("Redstone", Material.REDSTONE, List.of("REDSTONE", "REPEATER", "COMPARATOR", "PISTON", "OBSERVER",
            "HOPPER", "DISPENSER", "DROPPER", "LEVER", "BUTTON", "PRESSURE_PLATE", "TRIPWIRE", "DAYLIGHT",
            "RAIL", "TNT", "TARGET")),
    OTHERS("Otros", Material.ENDER_PEARL, List.of());

    private final String displayName;
    private final Material icon;
    private final List<String> keywords;

    VaultCategory(String displayName, Material icon, List<String> keywords) {
        this.displayName = displayName;
        this.icon = icon;
        this.keywords = keywords;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Material getIcon() {
        return icon;
    }

    /** ALL holds every material, OTHERS those that no keyword category holds. */
    public boolean contains(Material material) {
        // ALL has an empty keyword list, so without this early return the keyword loop would
        // always give false.
        if (this == ALL) return true;
        if (this == OTHERS) {
            for (VaultCategory category : values()) {
                // ALL and OTHERS are skipped: ALL would always match and leave OTHERS empty, and
                // calling contains on OTHERS itself would recurse without end.
                if (category != ALL && category != OTHERS && category.contains(material)) return false;
            }
            return true;
        }
        // The match is case-sensitive on the enum name, so keywords must stay upper-case.
        String name = material.name();
        for (String keyword : keywords) {
            if (name.contains(keyword)) return true;
        }
        // An empty keyword list ends here with false.
        return false;
    }
}
