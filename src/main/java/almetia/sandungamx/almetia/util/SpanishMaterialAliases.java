/*
 * Builds a Spanish search-alias string for a Bukkit Material, so that a Material can be matched by
 * Spanish or plain-English words. aliasesFor collects the candidates in one insertion-ordered set.
 * It adds the lower-cased enum name, then the dictionary words for each underscore-separated
 * token, then a word-by-word translated phrase, then hand-written phrases for selected materials.
 * Last, it adds naive plural forms of every word, and returns all entries joined by single spaces.
 * The class keeps no mutable state; its only shared data is the read-only token dictionary, so
 * calls are independent of each other and of call order.
 */
package almetia.sandungamx.almetia.util;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;

/**
 * Holds static members only; with the private constructor below, nothing can create or subclass
 * it.
 */
public final class SpanishMaterialAliases {
    /**
     * Maps one upper-case enum-name token (the text between underscores) to a space-separated list
     * of Spanish words. The first word is the one used in the word-by-word phrase; every word is
     * also added on its own. Lookups are exact and case-sensitive, so a key must match the token
     * as it appears in Material.name(). Map.ofEntries builds an immutable map and fails at class
     * initialisation on a duplicate key or a null, so adding a key that already exists breaks
     * loading of the class. Several values list an accented and an unaccented spelling, and both
     * end up in the output.
     */
    private static final Map<String, String> TOKEN_ES = Map.ofEntries(
            Map.entry("ACACIA", "acacia"), Map.entry("ACTIVATOR", "activador activadora"), Map.entry("ALLIUM", "allium flor"),
            Map.entry("AMETHYST", "amatista"), Map.entry("ANCIENT", "ancestral antiguo"), Map.entry("ANDESITE", "andesita"),
            Map.entry("ANVIL", "yunque"), Map.entry("APPLE", "manzana"), Map.entry("ARCHER", "arquero"),
            Map.entry("ARMOR", "armadura"), Map.entry("ARMADILLO", "armadillo"), Map.entry("ARROW", "flecha"),
            Map.entry("AXE", "hacha"), Map.entry("AZALEA", "azalea"), Map.entry("AZURE", "azul"),
            Map.entry("BAMBOO", "bambu bambú"), Map.entry("BANNER", "estandarte bandera"), Map.entry("BARREL", "barril"),
            Map.entry("BARRIER", "barrera"), Map.entry("BASALT", "basalto"), Map.entry("BAT", "murcielago murciélago"),
            Map.entry("BEACON", "faro beacon"), Map.entry("BED", "cama"), Map.entry("BEDROCK", "bedrock roca base"),
            Map.entry("BEEF", "carne res vaca"), Map.entry("BEE", "abeja"), Map.entry("BEEHIVE", "colmena"),
            Map.entry("BEETROOT", "remolacha betabel"), Map.entry("BIRCH", "abedul"), Map.entry("BLACK", "negro"),
            Map.entry("BLACKSTONE", "piedra negra blackstone"), Map.entry("BLADE", "hoja espada"),
            Map.entry("BLAST", "fundicion fundición alto"), Map.entry("BLAZE", "blaze llama"),
            Map.entry("BLUE", "azul"), Map.entry("BOAT", "barco bote lancha"), Map.entry("BONE", "hueso"),
            Map.entry("BOOK", "libro"), Map.entry("BOOKSHELF", "librero estanteria estantería"),
            Map.entry("BOOTS", "botas"), Map.entry("BOTTLE", "botella frasco"), Map.entry("BOW", "arco"),
            Map.entry("BOWL", "cuenco plato"), Map.entry("BRAIN", "cerebro"), Map.entry("BREAD", "pan"),
            Map.entry("BREWING", "pociones alquimia"), Map.entry("BRICK", "ladrillo"),
            Map.entry("BRICKS", "ladrillos"), Map.entry("BROWN", "marron marrón cafe café"),
            Map.entry("BRUSH", "brocha cepillo"), Map.entry("BUCKET", "cubeta balde"),
            Map.entry("BUD", "brote capullo"), Map.entry("BUNDLE", "saco bolsa paquete"),
            Map.entry("BURN", "quemado"), Map.entry("BUTTON", "boton botón"), Map.entry("CACTUS", "cactus"),
            Map.entry("CAKE", "pastel tarta"), Map.entry("CALCITE", "calcita"),
            Map.entry("CAMPFIRE", "fogata campamento hoguera"), Map.entry("CANDLE", "vela"), Map.entry("CARPET", "alfombra"),
            Map.entry("CARROT", "zanahoria"), Map.entry("CART", "carrito vagoneta"), Map.entry("CAVE", "cueva"),
            Map.entry("CHAIN", "cadena"), Map.entry("CHAINMAIL", "cota malla cadena"),
            Map.entry("CHARCOAL", "carbon vegetal carbón vegetal"), Map.entry("CHERRY", "cerezo"),
            Map.entry("CHEST", "cofre"), Map.entry("CHESTPLATE", "pechera peto coraza"), Map.entry("CHICKEN", "pollo"), Map.entry("CHIPPED", "roto astillado"), Map.entry("CHISELED", "cincelado tallado"),
            Map.entry("CHORUS", "chorus coro"), Map.entry("CLAY", "arcilla"), Map.entry("CLOCK", "reloj"),
            Map.entry("COAL", "carbon carbón"), Map.entry("COARSE", "gruesa aspera áspera"),
            Map.entry("COBBLED", "adoquin adoquín"), Map.entry("COBBLESTONE", "piedra roca adoquin adoquín"),
            Map.entry("COBWEB", "telaraña"), Map.entry("COCOA", "cacao"), Map.entry("COD", "bacalao"),
            Map.entry("COMMAND", "comando"), Map.entry("COMPARATOR", "comparador"), Map.entry("COMPASS", "brujula brújula"),
            Map.entry("COMPOSTER", "compostador composta"), Map.entry("CONCRETE", "concreto hormigon hormigón"),
            Map.entry("CONDUIT", "canalizador conducto"), Map.entry("COOKED", "cocido cocida"), Map.entry("COOKIE", "galleta"),
            Map.entry("COPPER", "cobre"), Map.entry("CORAL", "coral"), Map.entry("COW", "vaca"),
            Map.entry("CRACKED", "agrietado roto"), Map.entry("CRAFTING", "crafteo trabajo fabricacion fabricación"),
            Map.entry("CREEPER", "creeper"), Map.entry("CRIMSON", "carmesi carmesí crimson"), Map.entry("CROSSBOW", "ballesta"),
            Map.entry("CRYING", "llorona llorando"), Map.entry("CUT", "cortado cortada"), Map.entry("CYAN", "cian"),
            Map.entry("DAMAGED", "dañado dañada"), Map.entry("DANDELION", "diente leon león flor"),
            Map.entry("DARK", "oscuro oscura"), Map.entry("DAYLIGHT", "luz dia día solar"),
            Map.entry("DEAD", "muerto seca seco"), Map.entry("DEEPSLATE", "pizarra profunda"), Map.entry("DETECTOR", "detector"),
            Map.entry("DIAMOND", "diamante"), Map.entry("DIORITE", "diorita"), Map.entry("DIRT", "tierra"),
            Map.entry("DISC", "disco musica música"), Map.entry("DISPENSER", "dispensador"), Map.entry("DOOR", "puerta"),
            Map.entry("DRAGON", "dragon dragón"), Map.entry("DRIED", "seco seca"), Map.entry("DRIPSTONE", "estalactita espeleotema"),
            Map.entry("DROPPER", "soltador dropper"), Map.entry("DUNE", "duna"), Map.entry("DYE", "tinte colorante"),
            Map.entry("EGG", "huevo"), Map.entry("ELYTRA", "elitros elytra"), Map.entry("EMERALD", "esmeralda"),
            Map.entry("ENCHANTED", "encantado encantada"), Map.entry("ENCHANTING", "encantamientos encantamiento"),
            Map.entry("END", "end fin"), Map.entry("ENDER", "ender"), Map.entry("ENDERMAN", "enderman"), Map.entry("ENDERMITE", "endermite"),
            Map.entry("EYE", "ojo"), Map.entry("FARMLAND", "tierra cultivo granja"), Map.entry("FEATHER", "pluma"),
            Map.entry("FENCE", "valla cerca"), Map.entry("FERMENTED", "fermentado fermentada"), Map.entry("FERN", "helecho"),
            Map.entry("FIRE", "fuego"), Map.entry("FIREWORK", "fuegos artificiales cohete"),
            Map.entry("FISHING", "pesca pescar"), Map.entry("FLETCHING", "flechas flechero"), Map.entry("FLESH", "carne"),
            Map.entry("FLINT", "pedernal silex sílex"), Map.entry("FLOWER", "flor"),
            Map.entry("FLOWERING", "florecida florecido"), Map.entry("FURNACE", "horno"), Map.entry("GHAST", "ghast"),
            Map.entry("GLASS", "vidrio cristal"), Map.entry("GLAZED", "esmaltado esmaltada"),
            Map.entry("GLOW", "brillante luminoso resplandeciente"), Map.entry("GLOWSTONE", "glowstone piedra luminosa"),
            Map.entry("GOAT", "cabra"), Map.entry("GOLD", "oro"), Map.entry("GOLDEN", "oro dorado dorada"),
            Map.entry("GRANITE", "granito"), Map.entry("GRASS", "cesped césped pasto hierba"), Map.entry("GRAVEL", "grava"),
            Map.entry("GRAY", "gris"), Map.entry("GREEN", "verde"), Map.entry("GRINDSTONE", "afiladora piedra afilar"),
            Map.entry("GUARDIAN", "guardian guardián"), Map.entry("GUNPOWDER", "polvora pólvora"),
            Map.entry("HANGING", "colgante colgado"), Map.entry("HAY", "heno paja"), Map.entry("HEAD", "cabeza"),
            Map.entry("HEART", "corazon corazón"), Map.entry("HELMET", "casco"), Map.entry("HOE", "azada"),
            Map.entry("HONEY", "miel"), Map.entry("HOPPER", "tolva"), Map.entry("HORN", "cuerno"),
            Map.entry("HORSE", "caballo"), Map.entry("ICE", "hielo"), Map.entry("INK", "tinta"),
            Map.entry("INGOT", "lingote"), Map.entry("IRON", "hierro"), Map.entry("ITEM", "item objeto articulo artículo"),
            Map.entry("JACK", "jack calabaza"), Map.entry("JUKEBOX", "tocadiscos"), Map.entry("JUNGLE", "jungla"),
            Map.entry("KELP", "kelp alga"), Map.entry("LADDER", "escalera mano"), Map.entry("LANTERN", "farol linterna"),
            Map.entry("LAPIS", "lapislazuli lapis"), Map.entry("LAVA", "lava"), Map.entry("LEAD", "rienda lazo cuerda"),
            Map.entry("LEATHER", "cuero"), Map.entry("LEAVES", "hojas"), Map.entry("LECTERN", "atril"),
            Map.entry("LEGGINGS", "pantalones grebas perneras"), Map.entry("LEVER", "palanca"),
            Map.entry("LIGHT", "claro luz ligera"), Map.entry("LIGHTNING", "rayo relampago relámpago"),
            Map.entry("LILAC", "lila"), Map.entry("LILY", "nenufar nenúfar lirio"),
            Map.entry("LIME", "lima"), Map.entry("LINGERING", "persistente"), Map.entry("LLAMA", "llama"),
            Map.entry("LODESTONE", "magnetita piedra iman imán"), Map.entry("LOG", "tronco"), Map.entry("LOOM", "telar"),
            Map.entry("MAGENTA", "magenta"), Map.entry("MAGMA", "magma"), Map.entry("MANGROVE", "manglar"),
            Map.entry("MAP", "mapa"), Map.entry("MELON", "sandia sandía melon melón"), Map.entry("MILK", "leche"),
            Map.entry("MINECART", "vagoneta carrito"), Map.entry("MOSS", "musgo"), Map.entry("MOSSY", "musgoso musgosa"),
            Map.entry("MUD", "lodo barro"), Map.entry("MUSHROOM", "hongo champiñon champiñón seta"),
            Map.entry("MUSIC", "musica música"), Map.entry("MUTTON", "cordero"), Map.entry("NAME", "nombre"),
            Map.entry("NAUTILUS", "nautilo"), Map.entry("NETHER", "nether"), Map.entry("NETHERITE", "netherita netherite"),
            Map.entry("NETHERRACK", "netherrack infrarroca"), Map.entry("NUGGET", "pepita"),
            Map.entry("OAK", "roble"), Map.entry("OBSIDIAN", "obsidiana"), Map.entry("OCHRE", "ocre"),
            Map.entry("ORANGE", "naranja"), Map.entry("ORCHID", "orquidea orquídea"), Map.entry("ORE", "mena mineral"),
            Map.entry("OXEYE", "margarita"), Map.entry("OXIDIZED", "oxidado oxidada"), Map.entry("PACKED", "compacto compacta"),
            Map.entry("PAINTING", "cuadro pintura"), Map.entry("PANE", "panel cristal vidrio"),
            Map.entry("PAPER", "papel"), Map.entry("PEARL", "perla"), Map.entry("PEONY", "peonia peonía"),
            Map.entry("PHANTOM", "phantom fantasma"), Map.entry("PICKAXE", "pico piqueta"),
            Map.entry("PIG", "cerdo"), Map.entry("PINK", "rosa"), Map.entry("PISTON", "piston pistón"),
            Map.entry("PITCHER", "jarra"), Map.entry("PLANKS", "tablones madera"), Map.entry("PLATE", "placa plato"),
            Map.entry("PODZOL", "podzol"), Map.entry("POINTED", "puntiagudo puntiaguda"),
            Map.entry("POISONOUS", "venenoso venenosa"), Map.entry("POLISHED", "pulido pulida"),
            Map.entry("POPPY", "amapola"), Map.entry("PORKCHOP", "chuleta cerdo"), Map.entry("POTATO", "papa patata"),
            Map.entry("POTION", "pocion poción"), Map.entry("POWDER", "polvo nieve"), Map.entry("PRISMARINE", "prismarina"),
            Map.entry("PUFFERFISH", "pez globo"), Map.entry("PUMPKIN", "calabaza"),
            Map.entry("PURPLE", "morado purpura púrpura"), Map.entry("PURPUR", "purpur purpura púrpura"),
            Map.entry("QUARTZ", "cuarzo"), Map.entry("RABBIT", "conejo"), Map.entry("RAIL", "riel via vía"),
            Map.entry("RAW", "crudo bruto"), Map.entry("RED", "rojo"), Map.entry("REDSTONE", "redstone piedra roja"),
            Map.entry("REPEATER", "repetidor"), Map.entry("RESIN", "resina"), Map.entry("RESPAWN", "reaparicion reaparición"),
            Map.entry("ROOTED", "enraizada enraizado"), Map.entry("ROOTS", "raices raíces"),
            Map.entry("ROSE", "rosa"), Map.entry("ROTTEN", "podrida podrido"), Map.entry("SADDLE", "montura silla"),
            Map.entry("SALMON", "salmon salmón"), Map.entry("SAND", "arena"), Map.entry("SANDSTONE", "arenisca"),
            Map.entry("SAPLING", "retoño brote arbolito"), Map.entry("SCAFFOLDING", "andamio"), Map.entry("SCUTE", "escama"),
            Map.entry("SEA", "marino mar"), Map.entry("SEAGRASS", "pasto marino hierba marina"),
            Map.entry("SEEDS", "semillas"), Map.entry("SENSOR", "sensor"), Map.entry("SHARD", "fragmento trozo"),
            Map.entry("SHEARS", "tijeras"), Map.entry("SHELL", "caparazon caparazón concha"),
            Map.entry("SHIELD", "escudo"), Map.entry("SHROOMLIGHT", "luz hongo"), Map.entry("SHOVEL", "pala"),
            Map.entry("SHULKER", "shulker"), Map.entry("SIGN", "cartel letrero señal"),
            Map.entry("SKELETON", "esqueleto"), Map.entry("SKULL", "craneo cráneo cabeza"), Map.entry("SLAB", "losa"),
            Map.entry("SLIME", "slime limo"), Map.entry("SMITHING", "herreria herrería forja"),
            Map.entry("SMOKER", "ahumador"), Map.entry("SMOOTH", "liso lisa"), Map.entry("SNIFFER", "sniffer olfateador"),
            Map.entry("SNOW", "nieve"), Map.entry("SOUL", "alma almas"), Map.entry("SPAWNER", "generador spawner"),
            Map.entry("SPIDER", "araña"), Map.entry("SPLASH", "arrojadiza salpicadura"), Map.entry("SPONGE", "esponja"),
            Map.entry("SPORE", "espora"), Map.entry("SPRUCE", "abeto"), Map.entry("SPYGLASS", "catalejo telescopio"),
            Map.entry("SQUID", "calamar"), Map.entry("STAIRS", "escaleras"), Map.entry("STAND", "soporte base"),
            Map.entry("STICK", "palo vara"), Map.entry("STONE", "piedra"), Map.entry("STONECUTTER", "cortapiedras"),
            Map.entry("STRING", "hilo cuerda"), Map.entry("STRIPPED", "pelado sin corteza descortezado"),
            Map.entry("SUGAR", "azucar azúcar"), Map.entry("SUNFLOWER", "girasol"),
            Map.entry("SUSPICIOUS", "sospechoso sospechosa"), Map.entry("SWEET", "dulce"),
            Map.entry("SWORD", "espada"), Map.entry("TABLE", "mesa"), Map.entry("TAG", "etiqueta tag"),
            Map.entry("TALL", "alto alta"), Map.entry("TEMPLATE", "plantilla molde"),
            Map.entry("TERRACOTTA", "terracota"), Map.entry("TIDE", "marea"), Map.entry("TINTED", "tintado tintada"),
            Map.entry("TNT", "tnt dinamita"), Map.entry("TORCH", "antorcha antorchas"),
            Map.entry("TRAPDOOR", "trampilla escotilla"), Map.entry("TRAPPED", "trampa atrapado"),
            Map.entry("TRIDENT", "tridente"), Map.entry("TRIPWIRE", "cuerda trampa"), Map.entry("TROPICAL", "tropical"),
            Map.entry("TUFF", "toba"), Map.entry("TURTLE", "tortuga"), Map.entry("TWISTING", "retorcido retorcida"),
            Map.entry("VINE", "enredadera liana"), Map.entry("VINES", "enredaderas lianas"), Map.entry("WALL", "muro pared"),
            Map.entry("WARPED", "distorsionado warped"), Map.entry("WART", "verruga"), Map.entry("WATER", "agua"),
            Map.entry("WAXED", "encerado encerada"), Map.entry("WEATHERED", "expuesto desgastado"),
            Map.entry("WEEPING", "llorona llorando"), Map.entry("WHEAT", "trigo"), Map.entry("WHITE", "blanco"),
            Map.entry("WILD", "silvestre"), Map.entry("WIND", "viento"), Map.entry("WITHER", "wither"),
            Map.entry("WOLF", "lobo"), Map.entry("WOOD", "madera"), Map.entry("WOODEN", "madera"),
            Map.entry("WOOL", "lana"), Map.entry("WRITABLE", "escribible escribir"),
            Map.entry("WRITTEN", "escrito escrita"), Map.entry("YELLOW", "amarillo"), Map.entry("ZOMBIE", "zombie zombi")
    );

    /**
     * Blocks instantiation; the class is used only through its static methods.
     */
    private SpanishMaterialAliases() {}

    /**
     * Returns one space-joined string of aliases, or an empty string for null. For IRON_INGOT the
     * set fills in this order: "iron ingot", then "hierro", then "lingote", then "hierro lingote",
     * then the special phrase "lingote de hierro hierro lingote", then the plurals "irons",
     * "ingots", "hierros" and "lingotes". The set removes duplicate entries but not words repeated
     * inside different entries, so the joined string can repeat a word.
     */
    public static String aliasesFor(Material material) {
        // Returning before the switch in addSpecialAliases matters, because a switch on a null
        // enum value throws NullPointerException.
        if (material == null) return "";
        // A LinkedHashSet keeps first-insertion order, so the English name stays first and the
        // plurals stay last. It also drops an entry equal to one already present.
        Set<String> aliases = new LinkedHashSet<>();
        String materialName = material.name();
        // Locale.ROOT keeps lower-casing independent of the server's default locale; underscores
        // become spaces, so DARK_OAK_LOG yields "dark oak log".
        aliases.add(materialName.toLowerCase(Locale.ROOT).replace('_', ' '));

        // Word-by-word translation built from the first Spanish alias of each name token
        StringBuilder translated = new StringBuilder();
        // Splitting on "_" gives the same tokens the dictionary keys use. Tokens with no entry are
        // skipped, so the phrase can be shorter than the name. For LAPIS_LAZULI only LAPIS is
        // found, and the phrase is "lapislazuli".
        for (String token : materialName.split("_")) {
            String alias = TOKEN_ES.get(token);
            if (alias != null) {
                // Only the first listed word enters the phrase, followed by a space. For
                // DAMAGED_ANVIL the phrase becomes "dañado yunque ". For CHARCOAL it is just
                // "carbon", because the value's first word is all that is taken.
                translated.append(alias.split(" ")[0]).append(' ');
                // The full dictionary value is added as one entry, plus each of its words as
                // separate entries.
                addWords(aliases, alias);
            }
        }
        // An empty builder means no token had a dictionary entry, so no phrase is added. trim
        // removes the single trailing space that the loop leaves after the last word.
        if (!translated.isEmpty()) {
            aliases.add(translated.toString().trim());
        }
        // Special phrases come after the generated ones. A phrase identical to an existing entry
        // adds nothing: for SHIELD the phrase "escudo" already came in from the SHIELD token.
        addSpecialAliases(material, aliases);
        // Must run after every other addition, since it only pluralises words already in the set.
        // With nothing in the set but the English name, for example CAULDRON whose token has no
        // entry, the result would still gain "cauldrons".
        addPluralVariants(aliases);
        // Entries are joined with single spaces. Multi-word entries keep their inner spaces, so
        // the output is one flat word stream and not a list of separable aliases.
        return String.join(" ", aliases);
    }

    /**
     * Adds the whole text as one entry, then each whitespace-separated word as its own entry, so
     * both the phrase and its single words are in the set.
     */
    private static void addWords(Set<String> aliases, String text) {
        // Null or blank text adds nothing, so an empty entry never reaches the set.
        if (text == null || text.isBlank()) return;
        aliases.add(text);
        // Splitting on one or more whitespace characters yields an empty first element when the
        // text starts with whitespace. The isBlank check below keeps that element out.
        for (String word : text.split("\\s+")) {
            if (!word.isBlank()) aliases.add(word);
        }
    }

    // Adds simple Spanish plural forms (-s, and -z -> -ces) for words of four or more letters
    private static void addPluralVariants(Set<String> aliases) {
        // Plurals are gathered in a separate set because adding to aliases while iterating over it
        // would throw ConcurrentModificationException. The new forms are never pluralised again,
        // since they join the set only after the loop.
        Set<String> extra = new LinkedHashSet<>();
        // Words are taken from every entry, including the English name and the multi-word special
        // phrases. A word shared by several entries produces its plural only once, because extra
        // is a set.
        for (String alias : aliases) {
            for (String word : alias.split("\\s+")) {
                // Words shorter than four characters, such as "de", "mar" or "luz", are left
                // alone, and so is any word already ending in "s". Thus "oro" gets no plural,
                // "hierro" becomes "hierros", and "botas" is unchanged. Length counts chars, so an
                // accented letter counts as one.
                if (word.length() >= 4 && !word.endsWith("s")) {
                    extra.add(word + "s");
                    // A word of four or more letters ending in "z" gets both forms: the "-s" form
                    // added above and a form with the "z" replaced by "ces".
                    if (word.endsWith("z")) {
                        extra.add(word.substring(0, word.length() - 1) + "ces");
                    }
                }
            }
        }
        // Plurals go after all existing entries; any that equal an entry already present are
        // dropped by the set.
        aliases.addAll(extra);
    }

    /**
     * Adds one fixed Spanish phrase for selected materials; any other material falls through to
     * the empty default. Each phrase is stored as a single set entry; its words are not split into
     * separate entries, though the plural step still pluralises them.
     */
    private static void addSpecialAliases(Material material, Set<String> aliases) {
        // A switch on a null enum throws NullPointerException; aliasesFor screens out null before
        // reaching this call.
        switch (material) {
            // Alongside the dictionary words "antorcha antorchas", this phrase adds "normal",
            // "luz", and both spellings of "iluminación".
            case TORCH -> aliases.add("antorcha antorchas antorcha normal luz iluminacion iluminación");
            case SOUL_TORCH -> aliases.add("antorcha de almas antorchas de almas antorcha azul");
            case REDSTONE_TORCH -> aliases.add("antorcha de redstone antorchas de redstone antorcha roja");
            case LANTERN -> aliases.add("farol linterna lampara lámpara");
            case SOUL_LANTERN -> aliases.add("farol de almas linterna de almas lampara azul lámpara azul");
            case SEA_LANTERN -> aliases.add("linterna marina farol marino lampara marina lámpara marina");
            case GLOWSTONE -> aliases.add("piedra luminosa glowstone bloque de luz");
            case SHROOMLIGHT -> aliases.add("luz de hongo shroomlight bloque de luz");
            // FROGLIGHT has no dictionary key, so for the three froglight cases this phrase is the
            // only source of "rana" and "froglight". The OCHRE token still adds "ocre" through the
            // dictionary.
            case OCHRE_FROGLIGHT -> aliases.add("froglight luz de rana ocre rana luz");
            case PEARLESCENT_FROGLIGHT -> aliases.add("froglight luz de rana perlada rana luz");
            case VERDANT_FROGLIGHT -> aliases.add("froglight luz de rana verde rana luz");
            // The generated phrase for this material is "hierro lingote". This entry adds the
            // natural "lingote de hierro" word order on top of it.
            case IRON_INGOT -> aliases.add("lingote de hierro hierro lingote");
            case GOLD_INGOT -> aliases.add("lingote de oro oro lingote");
            case COPPER_INGOT -> aliases.add("lingote de cobre cobre lingote");
            case NETHERITE_INGOT -> aliases.add("lingote de netherita netherita lingote");
            case DIAMOND -> aliases.add("diamante gema");
            case EMERALD -> aliases.add("esmeralda gema");
            case COAL -> aliases.add("carbon carbón combustible");
            case CHARCOAL -> aliases.add("carbon vegetal carbón vegetal");
            case RAW_IRON -> aliases.add("hierro crudo hierro bruto");
            case RAW_GOLD -> aliases.add("oro crudo oro bruto");
            case RAW_COPPER -> aliases.add("cobre crudo cobre bruto");
            case IRON_BLOCK -> aliases.add("bloque de hierro");
            case GOLD_BLOCK -> aliases.add("bloque de oro");
            case DIAMOND_BLOCK -> aliases.add("bloque de diamante");
            case EMERALD_BLOCK -> aliases.add("bloque de esmeralda");
            case COAL_BLOCK -> aliases.add("bloque de carbon bloque de carbón");
            case COPPER_BLOCK -> aliases.add("bloque de cobre");
            case NETHERITE_BLOCK -> aliases.add("bloque de netherita");
            // Only the LAPIS token is in the dictionary, so this phrase is what brings in "lazuli"
            // and the accented "lapislázuli".
            case LAPIS_LAZULI -> aliases.add("lapislazuli lapis lazuli lapislázuli");
            case REDSTONE -> aliases.add("redstone polvo de redstone piedra roja");
            case QUARTZ -> aliases.add("cuarzo quartz");
            case AMETHYST_SHARD -> aliases.add("fragmento de amatista amatista");
            case WOODEN_SWORD -> aliases.add("espada de madera");
            case STONE_SWORD -> aliases.add("espada de piedra");
            case IRON_SWORD -> aliases.add("espada de hierro");
            // For GOLDEN materials the dictionary gives "oro dorado dorada". The special phrase
            // adds the full "espada de oro" form and the feminine "dorada" agreement with the
            // noun.
            case GOLDEN_SWORD -> aliases.add("espada de oro espada dorada");
            case DIAMOND_SWORD -> aliases.add("espada de diamante");
            case NETHERITE_SWORD -> aliases.add("espada de netherita");
            case WOODEN_PICKAXE -> aliases.add("pico de madera");
            case STONE_PICKAXE -> aliases.add("pico de piedra");
            case IRON_PICKAXE -> aliases.add("pico de hierro");
            case GOLDEN_PICKAXE -> aliases.add("pico de oro pico dorado");
            case DIAMOND_PICKAXE -> aliases.add("pico de diamante");
            case NETHERITE_PICKAXE -> aliases.add("pico de netherita");
            case WOODEN_AXE -> aliases.add("hacha de madera");
            case STONE_AXE -> aliases.add("hacha de piedra");
            case IRON_AXE -> aliases.add("hacha de hierro");
            case GOLDEN_AXE -> aliases.add("hacha de oro hacha dorada");
            case DIAMOND_AXE -> aliases.add("hacha de diamante");
            case NETHERITE_AXE -> aliases.add("hacha de netherita");
            case WOODEN_SHOVEL -> aliases.add("pala de madera");
            case STONE_SHOVEL -> aliases.add("pala de piedra");
            case IRON_SHOVEL -> aliases.add("pala de hierro");
            case GOLDEN_SHOVEL -> aliases.add("pala de oro pala dorada");
            case DIAMOND_SHOVEL -> aliases.add("pala de diamante");
            case NETHERITE_SHOVEL -> aliases.add("pala de netherita");
            case WOODEN_HOE -> aliases.add("azada de madera");
            case STONE_HOE -> aliases.add("azada de piedra");
            case IRON_HOE -> aliases.add("azada de hierro");
            case GOLDEN_HOE -> aliases.add("azada de oro azada dorada");
            case DIAMOND_HOE -> aliases.add("azada de diamante");
            case NETHERITE_HOE -> aliases.add("azada de netherita");
            // Generated output for LEATHER_HELMET is "cuero casco", in English token order. This
            // phrase adds the Spanish order "casco de cuero" and the extra name "gorro".
            case LEATHER_HELMET -> aliases.add("casco de cuero gorro de cuero");
            case CHAINMAIL_HELMET -> aliases.add("casco de malla casco de cadenas");
            case IRON_HELMET -> aliases.add("casco de hierro");
            case GOLDEN_HELMET -> aliases.add("casco de oro casco dorado");
            case DIAMOND_HELMET -> aliases.add("casco de diamante");
            case NETHERITE_HELMET -> aliases.add("casco de netherita");
            case TURTLE_HELMET -> aliases.add("casco de tortuga caparazon caparazón");
            case LEATHER_CHESTPLATE -> aliases.add("pechera de cuero peto de cuero tunica túnica");
            case CHAINMAIL_CHESTPLATE -> aliases.add("pechera de malla peto de malla");
            case IRON_CHESTPLATE -> aliases.add("pechera de hierro peto de hierro");
            case GOLDEN_CHESTPLATE -> aliases.add("pechera de oro peto de oro");
            case DIAMOND_CHESTPLATE -> aliases.add("pechera de diamante peto de diamante");
            case NETHERITE_CHESTPLATE -> aliases.add("pechera de netherita peto de netherita");
            case LEATHER_LEGGINGS -> aliases.add("pantalones de cuero grebas de cuero");
            case CHAINMAIL_LEGGINGS -> aliases.add("pantalones de malla grebas de malla");
            case IRON_LEGGINGS -> aliases.add("pantalones de hierro grebas de hierro");
            case GOLDEN_LEGGINGS -> aliases.add("pantalones de oro grebas de oro");
            case DIAMOND_LEGGINGS -> aliases.add("pantalones de diamante grebas de diamante");
            case NETHERITE_LEGGINGS -> aliases.add("pantalones de netherita grebas de netherita");
            case LEATHER_BOOTS -> aliases.add("botas de cuero");
            case CHAINMAIL_BOOTS -> aliases.add("botas de malla");
            case IRON_BOOTS -> aliases.add("botas de hierro");
            case GOLDEN_BOOTS -> aliases.add("botas de oro botas doradas");
            case DIAMOND_BOOTS -> aliases.add("botas de diamante");
            case NETHERITE_BOOTS -> aliases.add("botas de netherita");
            case ELYTRA -> aliases.add("elitros alas elytra");
            case SHIELD -> aliases.add("escudo");
            case GOLDEN_APPLE -> aliases.add("manzana dorada manzana de oro");
            // The generated phrase here is "encantado oro manzana" from three tokens. This entry
            // adds the shorter "manzana encantada" and other fixed wordings.
            case ENCHANTED_GOLDEN_APPLE -> aliases.add("manzana encantada notch apple manzana de notch");
            case EXPERIENCE_BOTTLE -> aliases.add("botella de experiencia xp experiencia");
            case TOTEM_OF_UNDYING -> aliases.add("totem totem de inmortalidad tótem");
            case ENDER_PEARL -> aliases.add("perla de ender ender pearl");
            case ENDER_EYE -> aliases.add("ojo de ender ender eye");
            case BLAZE_ROD -> aliases.add("vara de blaze vara de llama");
            case BLAZE_POWDER -> aliases.add("polvo de blaze polvo de llama");
            case GHAST_TEAR -> aliases.add("lagrima de ghast lágrima de ghast");
            case MAGMA_CREAM -> aliases.add("crema de magma");
            case SLIME_BALL -> aliases.add("bola de slime bola de limo");
            case FIRE_CHARGE -> aliases.add("carga ignea carga ígnea bola de fuego");
            // The CRAFTING token already adds "crafteo", "trabajo" and both spellings of
            // "fabricación". These phrases pair each of them with "mesa de".
            case CRAFTING_TABLE -> aliases.add("mesa de crafteo mesa de trabajo mesa de fabricacion mesa de fabricación");
            case FURNACE -> aliases.add("horno");
            case BLAST_FURNACE -> aliases.add("alto horno horno de fundicion horno de fundición");
            case SMOKER -> aliases.add("ahumador horno de comida");
            case ANVIL -> aliases.add("yunque");
            case CHIPPED_ANVIL -> aliases.add("yunque dañado yunque astillado");
            // The DAMAGED token already supplies "dañado dañada"; this phrase adds the "muy"
            // wording.
            case DAMAGED_ANVIL -> aliases.add("yunque muy dañado");
            case ENCHANTING_TABLE -> aliases.add("mesa de encantamientos mesa de encantamiento");
            case BREWING_STAND -> aliases.add("soporte para pociones destilador alquimia");
            case CAULDRON -> aliases.add("caldero");
            case CHEST -> aliases.add("cofre");
            case TRAPPED_CHEST -> aliases.add("cofre trampa cofre atrapado");
            case ENDER_CHEST -> aliases.add("cofre de ender ender chest");
            case BARREL -> aliases.add("barril");
            case HOPPER -> aliases.add("tolva hopper");
            case DISPENSER -> aliases.add("dispensador");
            case DROPPER -> aliases.add("soltador dropper");
            case OBSERVER -> aliases.add("observador");
            case PISTON -> aliases.add("piston pistón");
            case STICKY_PISTON -> aliases.add("piston pegajoso pistón pegajoso");
            case LEVER -> aliases.add("palanca");
            case REPEATER -> aliases.add("repetidor de redstone repetidor");
            case COMPARATOR -> aliases.add("comparador de redstone comparador");
            case DAYLIGHT_DETECTOR -> aliases.add("sensor de luz detector solar detector de luz");
            case REDSTONE_LAMP -> aliases.add("lampara de redstone lámpara de redstone luz de redstone");
            case OAK_LOG -> aliases.add("tronco de roble");
            case SPRUCE_LOG -> aliases.add("tronco de abeto");
            case BIRCH_LOG -> aliases.add("tronco de abedul");
            case JUNGLE_LOG -> aliases.add("tronco de jungla");
            case ACACIA_LOG -> aliases.add("tronco de acacia");
            case DARK_OAK_LOG -> aliases.add("tronco de roble oscuro");
            case MANGROVE_LOG -> aliases.add("tronco de manglar");
            case CHERRY_LOG -> aliases.add("tronco de cerezo");
            // STEM has no dictionary key, so "tallo" comes only from this phrase. The generated
            // phrase for this material is just "carmesi".
            case CRIMSON_STEM -> aliases.add("tallo carmesi tallo crimson");
            case WARPED_STEM -> aliases.add("tallo distorsionado tallo warped");
            case BREAD -> aliases.add("pan");
            case APPLE -> aliases.add("manzana");
            case CARROT -> aliases.add("zanahoria");
            case POTATO -> aliases.add("papa patata");
            case BAKED_POTATO -> aliases.add("papa horneada patata asada");
            case POISONOUS_POTATO -> aliases.add("papa venenosa patata venenosa");
            // The generated phrase is "cocido carne", since COOKED maps first to "cocido" and BEEF
            // first to "carne". This entry adds "filete", "bistec" and both word orders with
            // "res".
            case COOKED_BEEF -> aliases.add("filete bistec carne cocida res cocida");
            case BEEF -> aliases.add("carne cruda res cruda");
            case COOKED_PORKCHOP -> aliases.add("chuleta cocida cerdo cocido");
            case PORKCHOP -> aliases.add("chuleta cruda cerdo crudo");
            case COOKED_CHICKEN -> aliases.add("pollo cocido");
            case CHICKEN -> aliases.add("pollo crudo");
            case COOKED_MUTTON -> aliases.add("cordero cocido");
            case MUTTON -> aliases.add("cordero crudo");
            case COOKED_RABBIT -> aliases.add("conejo cocido");
            case RABBIT -> aliases.add("conejo crudo");
            case COOKED_COD -> aliases.add("bacalao cocido pescado cocido");
            case COD -> aliases.add("bacalao crudo pescado");
            case COOKED_SALMON -> aliases.add("salmon cocido salmón cocido");
            case SALMON -> aliases.add("salmon crudo salmón crudo");
            case COOKIE -> aliases.add("galleta");
            case CAKE -> aliases.add("pastel tarta");
            case PUMPKIN_PIE -> aliases.add("pay de calabaza pastel de calabaza tarta de calabaza");
            // MELON maps first to "sandia" and SLICE has no key, so the generated phrase is just
            // "sandia". The slice wording comes only from this entry.
            case MELON_SLICE -> aliases.add("rebanada de sandia tajada de sandía sandia sandía");
            case SWEET_BERRIES -> aliases.add("bayas dulces moras dulces");
            case GLOW_BERRIES -> aliases.add("bayas luminosas bayas brillantes");
            // Any material without a case adds nothing here; its aliases come only from the name,
            // the dictionary and the plural step.
            default -> {}
        }
    }
}
