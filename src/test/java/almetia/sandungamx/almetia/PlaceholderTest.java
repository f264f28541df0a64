/*
 * Checks the PlaceholderAPI figures printed for an empty vault and then for a filled one.
 */
package almetia.sandungamx.almetia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PlaceholderTest extends ServerTestBase {

    @Test
    void placeholdersShowVaultFigures() {
        assertTrue(run("papi %almetia_is_empty% %almetia_total_items%").contains("\nsi 0\n"));
        run("give DIAMOND 20", "/almetia guardar", "give DIAMOND 5 Joya", "/almetia guardar");
        String out = run("papi %almetia_total_items% %almetia_total_types% %almetia_is_empty% %almetia_item_diamond% "
                + "%almetia_material_DIAMOND% %almetia_has_diamond% %almetia_has_stone% %almetia_has_nope% %almetia_item_nope% %almetia_unknown%");
        // 20 plain and 5 named diamonds give 25 in total but 2 types, because the name splits the
        // row. An unknown placeholder is printed as typed.
        assertTrue(out.contains("\n25 2 no 25 25 si no no 0 %almetia_unknown%\n"), out);
    }
}
