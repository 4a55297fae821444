/*
 * Lets the player choose which entries of the class_7923.field_41174 registry stay enabled, shown
 * as a scrollable two-column grid of checkboxes. ModConfig.disabledEffects holds the ids that are
 * switched off, so a box is filled when its id is absent, and every change is written at once with
 * ModConfig.saveConfig. updateFilteredEffects rebuilds filteredEffects from the search text.
 * Rendering, click handling and scrolling each recompute the same list geometry from it: top at
 * 80, bottom 40 px above the screen edge, 22 px rows.
 */
package com.example.potionnotifier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_1291;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

public class EffectSelectionScreen extends class_437 {
    private final class_437 parent;
    private class_342 searchField;
    /**
     * Index of the first visible row, counted in rows rather than pixels; reset to 0 on each
     * search change and clamped by the scroll handler.
     */
    private int scrollOffset = 0;
    /**
     * Sorted view of the registry that the grid indexes as row * COLUMNS + col.
     */
    private List<EffectEntry> filteredEffects = new ArrayList<>();
    
    private static final int ITEM_HEIGHT = 22;
    private static final int COLUMNS = 2;

    public EffectSelectionScreen(class_437 parent) {
        super(class_2561.method_43470("Выбор эффектов"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int topY = 25;
        
        searchField = new class_342(this.field_22793, centerX - 150, topY, 300, 20, class_2561.method_43470("Поиск"));
        // Resetting the offset keeps a shorter result list from being scrolled past its end.
        searchField.method_1863(s -> {
            scrollOffset = 0;
            updateFilteredEffects();
        });
        this.method_37063(searchField);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Выбрать все"), b -> {
            // Clearing the set enables every effect, including ones hidden by the current search.
            ModConfig.disabledEffects.clear();
            ModConfig.saveConfig();
        }).method_46434(centerX - 150, topY + 28, 145, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Снять все"), b -> {
            for (EffectEntry entry : filteredEffects) {
                ModConfig.disabledEffects.add(entry.id);
            }
            // Every registry id is added regardless of the search, so all effects end up disabled.
            for (class_1291 effect : class_7923.field_41174) {
                String id = class_7923.field_41174.method_10221(effect).toString();
                ModConfig.disabledEffects.add(id);
            }
            ModConfig.saveConfig();
        }).method_46434(centerX + 5, topY + 28, 145, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Назад"), b -> method_25419())
            .method_46434(centerX - 50, this.field_22790 - 30, 100, 20).method_46431());

        // Runs after searchField exists, so the first list honours any text already in the field;
        // with an empty field every registry entry is listed.
        updateFilteredEffects();
    }

    private void updateFilteredEffects() {
        filteredEffects.clear();
        // The query is trimmed and matched case-insensitively as a substring of either the display
        // name or the id, so part of an id also finds an effect.
        String query = searchField != null ? searchField.method_1882().toLowerCase().trim() : "";
        
        for (class_1291 effect : class_7923.field_41174) {
            String id = class_7923.field_41174.method_10221(effect).toString();
            String name = effect.method_5560().getString();
            if (query.isEmpty() || name.toLowerCase().contains(query) || id.toLowerCase().contains(query)) {
                filteredEffects.add(new EffectEntry(id, name));
            }
        }
        // Grid order follows the visible labels, compared ignoring case, rather than registry
        // order.
        filteredEffects.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        int topY = 80;
        int bottomY = this.field_22790 - 40;
        int listHeight = bottomY - topY;
        // For a 240 px screen, bottomY is 200, the list is 120 px high and 120 / 22 = 5 rows fit.
        int visibleRows = listHeight / ITEM_HEIGHT;
        // Rows are rounded up: 5 entries make (5 + 1) / 2 = 3 rows, the last holding one cell.
        int totalRows = (filteredEffects.size() + COLUMNS - 1) / COLUMNS;

        context.method_25294(centerX - 160, topY - 5, centerX + 160, bottomY + 5, 0x80000000);

        // The loop stops at the visible row count or at the last data row, whichever comes first.
        for (int row = 0; row < visibleRows && row + scrollOffset < totalRows; row++) {
            int dataRow = row + scrollOffset;
            for (int col = 0; col < COLUMNS; col++) {
                int idx = dataRow * COLUMNS + col;
                if (idx >= filteredEffects.size()) break;

                EffectEntry entry = filteredEffects.get(idx);
                boolean enabled = !ModConfig.disabledEffects.contains(entry.id);
                
                // Column 0 starts at centerX - 150 and column 1 at centerX + 5; each cell is 150
                // px wide with a 5 px gap, inside the 320 px backdrop.
                int x = centerX - 150 + col * 155;
                int y = topY + row * ITEM_HEIGHT;
                
                // Hover bounds are half-open and match the hit test in method_25402.
                boolean hovered = mouseX >= x && mouseX < x + 150 && mouseY >= y && mouseY < y + ITEM_HEIGHT;
                if (hovered) context.method_25294(x, y, x + 150, y + ITEM_HEIGHT, 0x40FFFFFF);

                // Рисуем чекбокс
                int checkX = x + 2;
                int checkY = y + 4;
                context.method_25294(checkX, checkY, checkX + 12, checkY + 12, 0xFFAAAAAA); // Рамка
                context.method_25294(checkX + 1, checkY + 1, checkX + 11, checkY + 11, 0xFF222222); // Фон
                if (enabled) {
                    context.method_25294(checkX + 3, checkY + 3, checkX + 9, checkY + 9, 0xFF55FF55); // Галка (внутренний цвет)
                }
                
                String displayName = entry.name;
                int maxTextWidth = 130;
                // Characters are removed until the name is at most 130 px wide or three characters
                // remain; the ellipsis is appended only when something was cut.
                while (this.field_22793.method_1727(displayName) > maxTextWidth && displayName.length() > 3) {
                    displayName = displayName.substring(0, displayName.length() - 1);
                }
                if (!displayName.equals(entry.name)) displayName += "...";

                // Рисуем текст
                int textColor = enabled ? 0xFFFFFFFF : 0xFF888888;
                context.method_51433(this.field_22793, displayName, x + 16, y + 6, textColor, false);
            }
        }

        if (totalRows > visibleRows) {
            int scrollbarX = centerX + 162;
            int scrollbarHeight = bottomY - topY;
            // The thumb is proportional to the visible share but at least 20 px: a 120 px track
            // with 5 of 10 rows visible gives 60 px, and at scrollOffset 5 it starts at 80 + 60 *
            // 5 / 5 = 140, ending at the track bottom. The enclosing check keeps totalRows -
            // visibleRows above zero.
            int thumbHeight = Math.max(20, (scrollbarHeight * visibleRows) / totalRows);
            int thumbY = topY + ((scrollbarHeight - thumbHeight) * scrollOffset) / (totalRows - visibleRows);
            context.method_25294(scrollbarX, topY, scrollbarX + 4, bottomY, 0xFF333333);
            context.method_25294(scrollbarX, thumbY, scrollbarX + 4, thumbY + thumbHeight, 0xFFAAAAAA);
        }

        // The title is drawn last so it sits above everything else.
        String title = "Выбор эффектов";
        int titleWidth = this.field_22793.method_1727(title);
        context.method_51433(this.field_22793, title, centerX - titleWidth / 2, 10, 0xFFFFFFFF, true);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();
        if (button == 0) {
            int centerX = this.field_22789 / 2;
            int topY = 80;
            int bottomY = this.field_22790 - 40;
            int listHeight = bottomY - topY;
            int visibleRows = listHeight / ITEM_HEIGHT;

            // Same row and column walk as the renderer, so a click selects the cell drawn under
            // the cursor.
            for (int row = 0; row < visibleRows && row + scrollOffset < (filteredEffects.size() + COLUMNS - 1) / COLUMNS; row++) {
                int dataRow = row + scrollOffset;
                for (int col = 0; col < COLUMNS; col++) {
                    int idx = dataRow * COLUMNS + col;
                    if (idx >= filteredEffects.size()) break;

                    int x = centerX - 150 + col * 155;
                    int y = topY + row * ITEM_HEIGHT;
                    if (mouseX >= x && mouseX < x + 150 && mouseY >= y && mouseY < y + ITEM_HEIGHT) {
                        EffectEntry entry = filteredEffects.get(idx);
                        // The click flips the id's membership in disabledEffects, saves at once
                        // and consumes the event.
                        if (ModConfig.disabledEffects.contains(entry.id)) {
                            ModConfig.disabledEffects.remove(entry.id);
                        } else {
                            ModConfig.disabledEffects.add(entry.id);
                        }
                        ModConfig.saveConfig();
                        return true;
                    }
                }
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int totalRows = (filteredEffects.size() + COLUMNS - 1) / COLUMNS;
        int topY = 80;
        int bottomY = this.field_22790 - 40;
        int visibleRows = (bottomY - topY) / ITEM_HEIGHT;
        int maxScroll = Math.max(0, totalRows - visibleRows);

        // A positive verticalAmount moves toward the top, and the int cast drops fractions. With
        // 40 entries, giving 20 rows, and 5 visible rows, the offset stays within 0..15.
        scrollOffset -= (int) verticalAmount;
        if (scrollOffset < 0) scrollOffset = 0;
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;
        // Returns true wherever the pointer is, even outside the list.
        return true;
    }

    @Override
    public void method_25419() {
        // Passes parent to field_22787.method_1507; while field_22787 is null nothing happens.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    /**
     * id is the key stored in disabledEffects; name is the translated label used for searching,
     * sorting and display.
     */
    private static class EffectEntry {
        final String id;
        final String name;
        EffectEntry(String id, String name) { this.id = id; this.name = name; }
    }
}
