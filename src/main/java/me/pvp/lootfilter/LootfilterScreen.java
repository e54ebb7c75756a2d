/*
 * Builds a two-tab settings panel that reads and writes the static flags and lists on
 * LootfilterClient. method_25426 clears every hitbox list and recomputes all geometry, registering
 * toggle cards and action buttons as hitbox records that carry supplier lambdas; the render method
 * and the click handler both walk those same lists, so drawing and hit testing always share one
 * layout. The Filters tab pages paired netherite and diamond cards and shows a drop-delay slider,
 * while the Custom tab has a text input with ranked autocomplete over class_7923.field_41178 ids
 * and a paged list of CUSTOM_KEEP_LIST entries. Toggles, list edits, slider releases and closing
 * each call LootfilterClient.saveSettings.
 */
package me.pvp.lootfilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

/**
 * Holds layout state as plain int fields that method_25426 recomputes, so every coordinate below
 * is only valid after the latest layout pass.
 */
public class LootfilterScreen extends class_437 {

    private static final int PANEL_MARGIN = 8;
    private static final int PANEL_PADDING = 14;
    private static final int GAP = 6;
    private static final int TOP_TOGGLE_HEIGHT = 24;
    private static final int TOGGLE_HEIGHT = 22;
    private static final int ROW_HEIGHT = 20;
    private static final int SUGGESTION_ROW_HEIGHT = 14;
    /**
     * Tag widths are shared by drawCustomList and handleCustomRowClick through customStateTagRect
     * and customRemoveTagRect, so changing them moves the drawn tag and its click area together.
     */
    private static final int CUSTOM_STATE_TAG_WIDTH = 36;
    private static final int CUSTOM_REMOVE_TAG_WIDTH = 48;
    private static final int CUSTOM_TAG_HEIGHT = 13;

    /**
     * Card data built once in the constructor; index i of netheriteCards and diamondCards is laid
     * out as one row.
     */
    private final List<ToggleCard> netheriteCards = new ArrayList<>();
    private final List<ToggleCard> diamondCards = new ArrayList<>();
    private final List<ToggleCard> utilityCards = new ArrayList<>();
    /**
     * Rebuilt on every layout pass; iteration order decides which hitbox wins when rectangles
     * overlap, because the click handler stops at the first hit.
     */
    private final List<ToggleHitbox> toggleHitboxes = new ArrayList<>();
    private final List<ActionHitbox> actionHitboxes = new ArrayList<>();
    /**
     * Fixed on-screen row positions whose rowIndex is relative to the page; the list entry shown
     * in a slot is found by adding customPage * itemsPerPage each time.
     */
    private final List<RowSlot> customRowSlots = new ArrayList<>();
    /**
     * Holds at most 8 ids, sorted best match first, and is refilled on every text change.
     */
    private final List<String> autocompleteSuggestions = new ArrayList<>();

    private class_342 itemInput;
    /**
     * -1 means no suggestion is selected; otherwise it indexes autocompleteSuggestions.
     */
    private int selectedSuggestionIndex = -1;
    private int hoveredSuggestionIndex = -1;

    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int contentX;
    private int contentY;
    private int contentWidth;
    private int doneButtonX;
    private int doneButtonY;
    private int doneButtonWidth;

    /**
     * Null while the Custom tab is laid out, and customListRect is null while the Filters tab is
     * laid out; both are cleared at the start of each layout pass.
     */
    private Rect sliderRect;
    private Rect customListRect;
    /**
     * Header y values of the inactive tab are set to -1, and the render method only draws headers
     * of the active tab.
     */
    private int filtersHeaderY;
    private int utilityHeaderY;
    private int speedHeaderY;
    private int customHeaderY;

    private int customPage = 0;
    /**
     * Starting value only; initCustomLayout replaces it with a count that fits the screen, from 2
     * to 10.
     */
    private int itemsPerPage = 5;

    private int gearPage = 0;
    /**
     * Starting values only; initFiltersLayout recomputes both from the card lists and the space
     * available.
     */
    private int gearRowsPerPage = 7;
    private int gearRowsTotal = 7;

    private boolean draggingSlider = false;
    /**
     * Not reset in method_25426, so the chosen tab survives a re-layout.
     */
    private Tab currentTab = Tab.FILTERS;

    /**
     * Card data is built here once, while geometry waits for method_25426, which needs the screen
     * size.
     */
    public LootfilterScreen() {
        super(class_2561.method_43470("Lootfilter"));
        initToggleData();
    }

    /**
     * Lays out the whole screen from field_22789 and field_22790 and registers every hitbox; it
     * can run repeatedly, which is why each list is cleared first.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        // Without these clears a second layout pass would stack duplicate hitboxes and rows on top
        // of the old ones.
        toggleHitboxes.clear();
        actionHitboxes.clear();
        customRowSlots.clear();
        autocompleteSuggestions.clear();
        sliderRect = null;
        customListRect = null;
        // itemInput is only created by initCustomLayout, so it stays null on the Filters tab and
        // every method that uses it checks for that.
        itemInput = null;
        selectedSuggestionIndex = -1;
        hoveredSuggestionIndex = -1;

        panelX = PANEL_MARGIN;
        panelY = PANEL_MARGIN;
        // Example: a screen 427 wide gives panelWidth 411 and contentWidth 383.
        panelWidth = this.field_22789 - PANEL_MARGIN * 2;
        panelHeight = this.field_22790 - PANEL_MARGIN * 2;

        contentX = panelX + PANEL_PADDING;
        contentY = panelY + PANEL_PADDING;
        contentWidth = panelWidth - PANEL_PADDING * 2;

        doneButtonWidth = 110;
        // Pins the Done button to the bottom of the panel, PANEL_PADDING above its lower edge.
        doneButtonY = panelY + panelHeight - PANEL_PADDING - ROW_HEIGHT;
        doneButtonX = panelX + (panelWidth - doneButtonWidth) / 2;
        // Skips the title and subtitle drawn at panelY + 12 and panelY + 24 and the divider at
        // panelY + 38; content starts at panelY + 44.
        int y = contentY + 30;

        // Two equal cards with one GAP between; with contentWidth 383 each is (383 - 6) / 2 = 188
        // wide.
        int topWidth = (contentWidth - GAP) / 2;
        // The two top toggles use a visibility supplier that is always true, so they show on both
        // tabs.
        registerToggle(
            new ToggleCard("Filter Engine", () -> LootfilterClient.mainEnabled, value -> LootfilterClient.mainEnabled = value),
            new Rect(contentX, y, topWidth, TOP_TOGGLE_HEIGHT),
            () -> true
        );
        registerToggle(
            new ToggleCard("Pause In Menus", () -> LootfilterClient.pauseInMenus, value -> LootfilterClient.pauseInMenus = value),
            new Rect(contentX + topWidth + GAP, y, topWidth, TOP_TOGGLE_HEIGHT),
            () -> true
        );
        y += TOP_TOGGLE_HEIGHT + 8;

        int tabWidth = 96;
        int tabHeight = 18;
        int tabY = y;
        // The selected supplier highlights whichever tab is current; both tab buttons are always
        // visible and enabled.
        registerAction(new Rect(contentX, tabY, tabWidth, tabHeight), "Filters", () -> switchTab(Tab.FILTERS), () -> true, () -> true, () -> currentTab == Tab.FILTERS);
        registerAction(new Rect(contentX + tabWidth + GAP, tabY, tabWidth, tabHeight), "Custom", () -> switchTab(Tab.CUSTOM), () -> true, () -> true, () -> currentTab == Tab.CUSTOM);
        y += tabHeight + 8;

        // Tab content must end 8 px above the Done button; both tab layouts clamp against this
        // bound.
        int maxContentBottom = doneButtonY - 8;
        if (currentTab == Tab.FILTERS) {
            initFiltersLayout(y, maxContentBottom);
        } else {
            initCustomLayout(y, maxContentBottom);
        }

        // Done runs method_25419, which saves settings before calling super.
        registerAction(new Rect(doneButtonX, doneButtonY, doneButtonWidth, ROW_HEIGHT), "Done", this::method_25419, () -> true, () -> true, () -> false);

        // The custom list may have changed size since the last pass, so both pages are pulled back
        // into range.
        clampCustomPage();
        clampGearPage();
    }

    /**
     * Places the gear card rows for the current gearPage, then the utility row and the slider, and
     * blanks the Custom header.
     */
    private void initFiltersLayout(int startY, int maxBottomY) {
        customHeaderY = -1;

        int rowGap = 4;
        int utilityHeight = 22;
        int sliderHeight = 24;
        // Uses the longer column so no card is dropped if the two lists differ in length; with the
        // cards built in initToggleData both hold 7.
        gearRowsTotal = Math.max(netheriteCards.size(), diamondCards.size());

        // Height of everything below the gear rows: 28 + 22 + 10 + 12 + 24 = 96 px.
        int fixedHeight = 28 + utilityHeight + 10 + 12 + sliderHeight;
        int available = Math.max(0, maxBottomY - startY);
        // Each gear row takes 26 px. Example: 250 px available gives (250 - 96) / 26 = 5 rows; a
        // negative result is lifted to 2 on the next line.
        int rowsFit = (available - fixedHeight) / (TOGGLE_HEIGHT + rowGap);
        // Example: 5 rows fit and 7 exist, so 5 per page and maxGearPage is (7 - 1) / 5 = 1,
        // giving two pages.
        gearRowsPerPage = Math.max(2, Math.min(gearRowsTotal, rowsFit));
        // gearRowsPerPage may have just shrunk, which can leave gearPage past the new last page.
        clampGearPage();

        filtersHeaderY = startY;
        // Page arrows sit on the header line and are only registered when the rows do not fit on
        // one page.
        if (gearRowsTotal > gearRowsPerPage) {
            int pageButtonY = filtersHeaderY - 2;
            int nextX = contentX + contentWidth - 22;
            int prevX = nextX - 24;
            // Each arrow changes gearPage, clamps it, then calls method_41843; the arrows' enabled
            // suppliers grey them out at either end.
            registerAction(new Rect(prevX, pageButtonY, 20, 14), "<", () -> {
                gearPage--;
                clampGearPage();
                method_41843();
            }, () -> gearPage > 0, () -> currentTab == Tab.FILTERS, () -> false);
            registerAction(new Rect(nextX, pageButtonY, 20, 14), ">", () -> {
                gearPage++;
                clampGearPage();
                method_41843();
            }, () -> gearPage < maxGearPage(), () -> currentTab == Tab.FILTERS, () -> false);
        }

        int y = filtersHeaderY + 12;
        int pairWidth = (contentWidth - GAP) / 2;
        // Example: page 1 with 5 rows per page and 7 rows total shows rows 5 and 6.
        int startIndex = gearPage * gearRowsPerPage;
        int endIndex = Math.min(gearRowsTotal, startIndex + gearRowsPerPage);

        // A column is skipped for an index past the end of its own list, leaving that half of the
        // row empty.
        for (int index = startIndex; index < endIndex; index++) {
            int localRow = index - startIndex;
            int rowY = y + localRow * (TOGGLE_HEIGHT + rowGap);
            if (index < netheriteCards.size()) {
                registerToggle(netheriteCards.get(index), new Rect(contentX, rowY, pairWidth, TOGGLE_HEIGHT), () -> currentTab == Tab.FILTERS);
            }
            if (index < diamondCards.size()) {
                registerToggle(diamondCards.get(index), new Rect(contentX + pairWidth + GAP, rowY, pairWidth, TOGGLE_HEIGHT), () -> currentTab == Tab.FILTERS);
            }
        }
        // Advances only by the rows actually shown, so a short last page pulls the utility section
        // and slider up.
        y += (endIndex - startIndex) * (TOGGLE_HEIGHT + rowGap);
        y += 4;

        utilityHeaderY = y;
        y += 12;
        // Three utility cards with two gaps; with contentWidth 383 each is (383 - 12) / 3 = 123
        // wide.
        int utilityWidth = (contentWidth - GAP * 2) / 3;
        for (int i = 0; i < utilityCards.size(); i++) {
            int x = contentX + i * (utilityWidth + GAP);
            registerToggle(utilityCards.get(i), new Rect(x, y, utilityWidth, utilityHeight), () -> currentTab == Tab.FILTERS);
        }
        y += utilityHeight + 10;

        speedHeaderY = y;
        y += 12;
        // Keeps the slider above maxBottomY even if that makes it overlap the section above on a
        // very short screen.
        int sliderY = Math.min(y, maxBottomY - sliderHeight);
        sliderRect = new Rect(contentX, sliderY, contentWidth, sliderHeight);
    }

    /**
     * Builds the input box, Add and Remove buttons, the paged list frame and its arrows, and
     * blanks the Filters headers.
     */
    private void initCustomLayout(int startY, int maxBottomY) {
        filtersHeaderY = -1;
        utilityHeaderY = -1;
        speedHeaderY = -1;
        customHeaderY = startY;

        int y = customHeaderY + 12;
        int addWidth = 58;
        int removeWidth = 74;
        // The input keeps at least 120 px; with contentWidth 383 it gets 383 - 58 - 74 - 12 = 239.
        int inputWidth = Math.max(120, contentWidth - addWidth - removeWidth - GAP * 2);
        itemInput = new class_342(this.field_22793, contentX, y, inputWidth, ROW_HEIGHT, class_2561.method_43470("item id"));
        itemInput.method_1880(64);
        // updateSuggestion is handed to method_1863 as the String callback, so the suggestion list
        // is recomputed from the text it receives.
        itemInput.method_1863(this::updateSuggestion);
        method_37063(itemInput);
        method_48265(itemInput);

        int addX = contentX + inputWidth + GAP;
        int removeX = addX + addWidth + GAP;
        registerAction(new Rect(addX, y, addWidth, ROW_HEIGHT), "Add", this::addCustomItem, () -> true, () -> currentTab == Tab.CUSTOM, () -> false);
        registerAction(new Rect(removeX, y, removeWidth, ROW_HEIGHT), "Remove", this::removeTypedCustomItem, () -> true, () -> currentTab == Tab.CUSTOM, () -> false);

        y += 26;
        int navHeight = ROW_HEIGHT;
        // Space for list rows after the navigation row and its 4 px gap. Example: 130 px gives 6
        // rows, and the next line clamps the count to 2..10.
        int available = Math.max(0, maxBottomY - y - navHeight - 4);
        itemsPerPage = Math.max(2, Math.min(10, available / ROW_HEIGHT));

        // Adds 3 px above and below the rows inside the frame.
        int listHeight = itemsPerPage * ROW_HEIGHT + 6;
        customListRect = new Rect(contentX, y, contentWidth, listHeight);
        for (int row = 0; row < itemsPerPage; row++) {
            int rowY = customListRect.y + 3 + row * ROW_HEIGHT;
            // Slots are 19 px tall on a 20 px pitch, so neighbouring rows never share an edge
            // pixel.
            customRowSlots.add(new RowSlot(new Rect(contentX + 4, rowY, contentWidth - 8, 19), row));
        }

        int navY = customListRect.y + customListRect.height + 4;
        // Unlike the gear arrows, no re-layout follows: drawing and row clicks read customPage
        // live, so the fixed slots pick up the new page directly.
        registerAction(new Rect(contentX, navY, 24, ROW_HEIGHT), "<", () -> {
            customPage--;
            clampCustomPage();
        }, () -> customPage > 0, () -> currentTab == Tab.CUSTOM, () -> false);
        registerAction(new Rect(contentX + contentWidth - 24, navY, 24, ROW_HEIGHT), ">", () -> {
            customPage++;
            clampCustomPage();
        }, () -> customPage < maxCustomPage(), () -> currentTab == Tab.CUSTOM, () -> false);
    }

    /**
     * Re-selecting the active tab returns early; a real switch drops any slider drag so it cannot
     * carry over to the other tab.
     */
    private void switchTab(Tab tab) {
        if (currentTab == tab) return;
        currentTab = tab;
        draggingSlider = false;
        method_41843();
    }

    /**
     * Entries are added in netherite/diamond pairs so both lists line up by index; each getter and
     * setter reads or writes one static field on LootfilterClient.
     */
    private void initToggleData() {
        netheriteCards.clear();
        diamondCards.clear();
        utilityCards.clear();

        netheriteCards.add(toggle("Neth Sword", () -> LootfilterClient.keepNethSword, value -> LootfilterClient.keepNethSword = value));
        diamondCards.add(toggle("Dia Sword", () -> LootfilterClient.keepDiaSword, value -> LootfilterClient.keepDiaSword = value));
        netheriteCards.add(toggle("Neth Pick", () -> LootfilterClient.keepNethPick, value -> LootfilterClient.keepNethPick = value));
        diamondCards.add(toggle("Dia Pick", () -> LootfilterClient.keepDiaPick, value -> LootfilterClient.keepDiaPick = value));
        netheriteCards.add(toggle("Neth Axe", () -> LootfilterClient.keepNethAxe, value -> LootfilterClient.keepNethAxe = value));
        diamondCards.add(toggle("Dia Axe", () -> LootfilterClient.keepDiaAxe, value -> LootfilterClient.keepDiaAxe = value));
        netheriteCards.add(toggle("Neth Helm", () -> LootfilterClient.keepNethHelm, value -> LootfilterClient.keepNethHelm = value));
        diamondCards.add(toggle("Dia Helm", () -> LootfilterClient.keepDiaHelm, value -> LootfilterClient.keepDiaHelm = value));
        netheriteCards.add(toggle("Neth Chest", () -> LootfilterClient.keepNethChest, value -> LootfilterClient.keepNethChest = value));
        diamondCards.add(toggle("Dia Chest", () -> LootfilterClient.keepDiaChest, value -> LootfilterClient.keepDiaChest = value));
        netheriteCards.add(toggle("Neth Legs", () -> LootfilterClient.keepNethLegs, value -> LootfilterClient.keepNethLegs = value));
        diamondCards.add(toggle("Dia Legs", () -> LootfilterClient.keepDiaLegs, value -> LootfilterClient.keepDiaLegs = value));
        netheriteCards.add(toggle("Neth Boots", () -> LootfilterClient.keepNethBoots, value -> LootfilterClient.keepNethBoots = value));
        diamondCards.add(toggle("Dia Boots", () -> LootfilterClient.keepDiaBoots, value -> LootfilterClient.keepDiaBoots = value));

        utilityCards.add(toggle("Totem", () -> LootfilterClient.keepTotem, value -> LootfilterClient.keepTotem = value));
        utilityCards.add(toggle("Gapple", () -> LootfilterClient.keepGapple, value -> LootfilterClient.keepGapple = value));
        utilityCards.add(toggle("Ender Pearl", () -> LootfilterClient.keepPearl, value -> LootfilterClient.keepPearl = value));
    }

    private ToggleCard toggle(String label, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        return new ToggleCard(label, getter, setter);
    }

    /**
     * The visibility supplier is evaluated on every frame and every click, so one list serves both
     * tabs.
     */
    private void registerToggle(ToggleCard card, Rect rect, BooleanSupplier visibleSupplier) {
        toggleHitboxes.add(new ToggleHitbox(card, rect, visibleSupplier));
    }

    /**
     * enabled gates clicks and greys the button, visible hides it entirely, and selected draws the
     * highlighted style.
     */
    private void registerAction(Rect rect, String label, Runnable action, BooleanSupplier enabledSupplier, BooleanSupplier visibleSupplier, BooleanSupplier selectedSupplier) {
        actionHitboxes.add(new ActionHitbox(rect, label, action, enabledSupplier, visibleSupplier, selectedSupplier));
    }

    /**
     * Keys are intercepted only on the Custom tab while itemInput exists and its method_25370
     * returns true; anything else goes to super.
     */
    @Override
    public boolean method_25404(class_11908 input) {
        if (currentTab == Tab.CUSTOM && itemInput != null && itemInput.method_25370()) {
            int key = input.comp_4795();
            if (hasVisibleSuggestions()) {
                if (key == GLFW.GLFW_KEY_DOWN) {
                    // Wraps around the list. Example with 3 suggestions: index 2 goes to 0, and -1
                    // goes to 0.
                    selectedSuggestionIndex = (selectedSuggestionIndex + 1) % autocompleteSuggestions.size();
                    syncInlineSuggestion();
                    return true;
                }
                if (key == GLFW.GLFW_KEY_UP) {
                    // Adding size before the modulo keeps the result non-negative. Example with 3:
                    // index 0 goes to 2, and -1 goes to 1.
                    selectedSuggestionIndex = (selectedSuggestionIndex - 1 + autocompleteSuggestions.size()) % autocompleteSuggestions.size();
                    syncInlineSuggestion();
                    return true;
                }
                // Tab only completes when suggestions are visible; otherwise it falls through to
                // super.
                if (key == GLFW.GLFW_KEY_TAB) {
                    acceptSelectedSuggestion();
                    return true;
                }
            }
            // Enter adds even when no suggestion is shown; resolveInputForAction then falls back
            // to the raw typed text.
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                addCustomItem();
                return true;
            }
        }
        return super.method_25404(input);
    }

    /**
     * Runs super first and stops if it reports the click handled; after that only the left button
     * is processed, in the order suggestions, actions, toggles, slider, list rows.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        if (super.method_25402(click, doubleClick)) {
            return true;
        }

        if (click.method_74245() != GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            return false;
        }

        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        // Suggestions are tested before buttons because the dropdown is drawn last, over other
        // controls, and may cover them.
        if (currentTab == Tab.CUSTOM && hasVisibleSuggestions()) {
            int hitSuggestion = getSuggestionHitIndex(mouseX, mouseY);
            if (hitSuggestion != -1) {
                selectedSuggestionIndex = hitSuggestion;
                acceptSelectedSuggestion();
                return true;
            }
        }

        // Hidden or disabled actions are skipped so the click can still reach toggles or rows
        // beneath them; the first visible, enabled hit wins.
        for (ActionHitbox action : actionHitboxes) {
            if (!action.visibleSupplier().getAsBoolean() || !action.enabledSupplier().getAsBoolean()) continue;
            if (isInside(mouseX, mouseY, action.rect())) {
                action.action().run();
                return true;
            }
        }

        // Flips the card through its live getter and setter and saves right away.
        for (ToggleHitbox toggle : toggleHitboxes) {
            if (!toggle.visibleSupplier().getAsBoolean()) continue;
            if (isInside(mouseX, mouseY, toggle.rect())) {
                boolean current = toggle.card().getter().get();
                toggle.card().setter().accept(!current);
                LootfilterClient.saveSettings();
                return true;
            }
        }

        // Pressing on the slider both starts a drag and sets the value at once; saving waits for
        // the release.
        if (currentTab == Tab.FILTERS && sliderRect != null && isInside(mouseX, mouseY, sliderRect)) {
            draggingSlider = true;
            applySliderFromMouse(mouseX);
            return true;
        }

        if (currentTab == Tab.CUSTOM && handleCustomRowClick(mouseX, mouseY)) {
            return true;
        }

        return false;
    }

    /**
     * While a slider drag is active every drag event re-reads the mouse x, so the value follows
     * the pointer until release.
     */
    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (draggingSlider) {
            applySliderFromMouse(click.comp_4798());
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    /**
     * Saves once when a slider drag ends rather than on every movement.
     */
    @Override
    public boolean method_25406(class_11909 click) {
        if (draggingSlider) {
            draggingSlider = false;
            LootfilterClient.saveSettings();
            return true;
        }
        return super.method_25406(click);
    }

    /**
     * Scrolling over the custom list pages it: scrolling down (negative amount) moves forward. If
     * clamping leaves the page unchanged, as at either end, the event goes to super.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (verticalAmount == 0) {
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }

        // Paging by wheel only applies when the list holds more entries than one page.
        if (currentTab == Tab.CUSTOM
            && customListRect != null
            && isInside(mouseX, mouseY, customListRect)
            && LootfilterClient.CUSTOM_KEEP_LIST.size() > itemsPerPage) {
            int previousPage = customPage;
            customPage += verticalAmount < 0 ? 1 : -1;
            clampCustomPage();
            if (customPage != previousPage) {
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Maps a click inside the list frame to an entry through the row slots; the Delete tag is
     * checked before the row toggle because it lies inside the row rectangle.
     */
    private boolean handleCustomRowClick(double mouseX, double mouseY) {
        if (customListRect == null || !isInside(mouseX, mouseY, customListRect)) {
            return false;
        }

        int startIndex = customPage * itemsPerPage;
        int size = LootfilterClient.CUSTOM_KEEP_LIST.size();
        for (RowSlot row : customRowSlots) {
            Rect rowRect = row.rect();
            if (!isInside(mouseX, mouseY, rowRect)) continue;

            int itemIndex = startIndex + row.rowIndex();
            // A click on an empty slot past the end of the list is reported as not handled.
            if (itemIndex < 0 || itemIndex >= size) {
                return false;
            }

            String itemId = LootfilterClient.CUSTOM_KEEP_LIST.get(itemIndex);
            Rect removeTag = customRemoveTagRect(rowRect);
            if (isInside(mouseX, mouseY, removeTag)) {
                LootfilterClient.removeCustomEntry(itemId);
                // Example: 6 entries with 5 per page, on page 1; deleting the sixth makes
                // maxCustomPage 0, so the page drops back to 0.
                clampCustomPage();
                LootfilterClient.saveSettings();
                return true;
            }

            // Clicking anywhere else on the row toggles the entry
            boolean enabled = LootfilterClient.isCustomEntryEnabled(itemId);
            // Flips the entry's enabled flag and saves; the entry stays in the list.
            LootfilterClient.setCustomEntryEnabled(itemId, !enabled);
            LootfilterClient.saveSettings();
            return true;
        }

        return false;

    }

    /**
     * Uses the same 10 px insets as drawSlider, so the knob sits under the pointer. Example: track
     * from 32 to 395 and mouseX 213.5 give 0.5, which rounds to 5 ticks; the result is always
     * 0..10.
     */
    private void applySliderFromMouse(double mouseX) {
        int trackStart = sliderRect.x + 10;
        int trackEnd = sliderRect.x + sliderRect.width - 10;
        double normalized = (mouseX - trackStart) / (trackEnd - trackStart);
        normalized = clamp(normalized, 0.0, 1.0);
        LootfilterClient.dropDelayTicks = (int) Math.round(normalized * 10.0);
    }

    /**
     * Recomputes the ranked suggestion list from the current text and selects the best match;
     * empty text clears the list and the suffix passed to method_1887.
     */
    private void updateSuggestion(String text) {
        if (itemInput == null) return;
        String query = text.trim().toLowerCase(Locale.ROOT);
        autocompleteSuggestions.clear();
        selectedSuggestionIndex = -1;
        hoveredSuggestionIndex = -1;
        if (query.isEmpty()) {
            itemInput.method_1887("");
            return;
        }

        // Matching is case-insensitive because the query, full ids and paths are all lowercased.
        for (class_2960 id : class_7923.field_41178.method_10235()) {
            String fullId = id.toString().toLowerCase(Locale.ROOT);
            String path = id.method_12832().toLowerCase(Locale.ROOT);
            if (!matchesAutocompleteQuery(query, fullId, path)) continue;
            autocompleteSuggestions.add(fullId);
        }

        // Sorts by rank, then alphabetically. Example: query "stone" puts "minecraft:stone" (rank
        // 0) before "minecraft:stone_bricks" (rank 1).
        autocompleteSuggestions.sort((a, b) -> {
            int aRank = autocompleteRank(a, query);
            int bRank = autocompleteRank(b, query);
            if (aRank != bRank) return Integer.compare(aRank, bRank);
            return a.compareTo(b);
        });

        // Trims after sorting, so the 8 best-ranked ids are kept, not the first 8 found.
        if (autocompleteSuggestions.size() > 8) {
            autocompleteSuggestions.subList(8, autocompleteSuggestions.size()).clear();
        }

        // Selecting the top match lets Enter, Tab and the inline suffix act on it without using
        // the arrow keys.
        if (!autocompleteSuggestions.isEmpty()) {
            selectedSuggestionIndex = 0;
        }
        syncInlineSuggestion();
    }

    /**
     * Adds the resolved id, jumps to the last page and saves; the input is cleared even when
     * nothing was added.
     */
    private void addCustomItem() {
        String itemId = resolveInputForAction(true);
        if (!itemId.isEmpty()) {
            LootfilterClient.addCustomEntry(itemId);
            // maxCustomPage is read after the add, so it already counts the new entry.
            customPage = maxCustomPage();
            LootfilterClient.saveSettings();
        }
        clearInput();
        clampCustomPage();
    }

    /**
     * Removes the resolved id from the list and saves; the page is clamped because the list may
     * have shrunk.
     */
    private void removeTypedCustomItem() {
        String itemId = resolveInputForAction(true);
        if (!itemId.isEmpty()) {
            LootfilterClient.removeCustomEntry(itemId);
            LootfilterClient.saveSettings();
        }
        clearInput();
        clampCustomPage();
    }

    /**
     * Picks the id to act on in this order: an exact suggestion, "minecraft:" plus the text, the
     * selected suggestion if the text is a prefix of it or of its path, and finally the raw text,
     * so ids not in the suggestions are still accepted as typed.
     */
    private String resolveInputForAction(boolean preferSuggestion) {
        if (itemInput == null) return "";

        String raw = itemInput.method_1882().trim().toLowerCase(Locale.ROOT);
        if (raw.isEmpty()) return "";
        // Only the up to 8 ids from the latest updateSuggestion call are checked here, not every
        // id.
        if (autocompleteSuggestions.contains(raw)) return raw;

        if (raw.indexOf(':') < 0) {
            String vanillaId = "minecraft:" + raw;
            if (autocompleteSuggestions.contains(vanillaId)) {
                return vanillaId;
            }
        }

        // Example: text "diamond_sw" with "minecraft:diamond_sword" selected fails the full-id
        // prefix test but matches the path, so the full id is returned.
        if (preferSuggestion && selectedSuggestionIndex >= 0 && selectedSuggestionIndex < autocompleteSuggestions.size()) {
            String selected = autocompleteSuggestions.get(selectedSuggestionIndex);
            if (selected.startsWith(raw)) {
                return selected;
            }
            if (raw.indexOf(':') < 0) {
                int index = selected.indexOf(':');
                String selectedPath = index >= 0 ? selected.substring(index + 1) : selected;
                if (selectedPath.startsWith(raw)) {
                    return selected;
                }
            }
        }

        return raw;
    }

    /**
     * Clears the text, the suffix and the suggestion state together, so no old selection lingers
     * for the next action.
     */
    private void clearInput() {
        if (itemInput == null) return;
        itemInput.method_1852("");
        itemInput.method_1887("");
        autocompleteSuggestions.clear();
        selectedSuggestionIndex = -1;
        hoveredSuggestionIndex = -1;
    }

    /**
     * A colon means the namespace was typed, so only full ids can match. Example: "st" matches any
     * path or full id starting with "st", while "minecraft:st" only matches full ids.
     */
    private boolean matchesAutocompleteQuery(String query, String fullId, String path) {
        if (query.indexOf(':') >= 0) {
            return fullId.startsWith(query);
        }
        return path.startsWith(query) || fullId.startsWith(query);
    }

    /**
     * Lower is better: 0 is an exact id or path, 1 a path prefix, 2 a full-id prefix.
     */
    private int autocompleteRank(String suggestion, String query) {
        int sep = suggestion.indexOf(':');
        String path = sep >= 0 ? suggestion.substring(sep + 1) : suggestion;
        if (suggestion.equals(query) || path.equals(query)) return 0;
        if (path.startsWith(query)) return 1;
        if (suggestion.startsWith(query)) return 2;
        if (suggestion.contains(query)) return 3;
        return 4;
    }

    /**
     * The dropdown counts as visible only on the Custom tab with itemInput present, its
     * method_25370 returning true, and at least one suggestion.
     */
    private boolean hasVisibleSuggestions() {
        return currentTab == Tab.CUSTOM && itemInput != null && itemInput.method_25370() && !autocompleteSuggestions.isEmpty();
    }

    /**
     * Places the dropdown just below the input, at least 240 px wide. Example: 8 rows give a
     * height of 8 * 14 + 4 = 116.
     */
    private Rect suggestionBoxRect() {
        int rows = Math.min(autocompleteSuggestions.size(), 8);
        int width = Math.max(itemInput.method_25368(), 240);
        int height = rows * SUGGESTION_ROW_HEIGHT + 4;
        int x = itemInput.method_46426();
        int y = itemInput.method_46427() + itemInput.method_25364() + 2;
        // Open upwards when the box would overlap the Done button
        if (y + height > doneButtonY - 4) {
            y = itemInput.method_46427() - height - 2;
        }
        return new Rect(x, y, width, height);
    }

    /**
     * Rows are inset 2 px from the box edge and stacked at SUGGESTION_ROW_HEIGHT pitch;
     * getSuggestionHitIndex and drawAutocomplete both use this, so the hit areas match the drawn
     * rows.
     */
    private Rect suggestionRowRect(Rect box, int index) {
        return new Rect(box.x + 2, box.y + 2 + index * SUGGESTION_ROW_HEIGHT, box.width - 4, SUGGESTION_ROW_HEIGHT);
    }

    /**
     * Rebuilds the same box used for drawing and returns the row under the mouse, or -1.
     */
    private int getSuggestionHitIndex(double mouseX, double mouseY) {
        if (!hasVisibleSuggestions()) return -1;
        Rect box = suggestionBoxRect();
        if (!isInside(mouseX, mouseY, box)) return -1;

        int rows = Math.min(autocompleteSuggestions.size(), 8);
        for (int i = 0; i < rows; i++) {
            if (isInside(mouseX, mouseY, suggestionRowRect(box, i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes the selected id into the input, then recomputes suggestions for the completed text;
     * that id usually ranks 0 and becomes the new selection.
     */
    private void acceptSelectedSuggestion() {
        if (itemInput == null) return;

        if (selectedSuggestionIndex >= 0 && selectedSuggestionIndex < autocompleteSuggestions.size()) {
            itemInput.method_1852(autocompleteSuggestions.get(selectedSuggestionIndex));
            itemInput.method_1887("");
            updateSuggestion(itemInput.method_1882());
        }
    }

    /**
     * Sets as suffix the part of the selected id not yet typed. Example: "minecraft:dia" against
     * "minecraft:diamond" gives "mond"; "diam" without a colon falls to the path test and gives
     * "ond".
     */
    private void syncInlineSuggestion() {
        if (itemInput == null) return;
        if (selectedSuggestionIndex >= 0 && selectedSuggestionIndex < autocompleteSuggestions.size()) {
            String input = itemInput.method_1882().trim().toLowerCase(Locale.ROOT);
            if (input.isEmpty()) {
                itemInput.method_1887("");
                return;
            }
            String selected = autocompleteSuggestions.get(selectedSuggestionIndex);
            if (selected.startsWith(input)) {
                itemInput.method_1887(selected.substring(input.length()));
                return;
            }
            // Only the "minecraft:" namespace is stripped here, so a path match in any other
            // namespace leaves the suffix empty.
            if (input.indexOf(':') < 0) {
                String vanillaPrefix = "minecraft:";
                if (selected.startsWith(vanillaPrefix)) {
                    String path = selected.substring(vanillaPrefix.length());
                    if (path.startsWith(input)) {
                        itemInput.method_1887(path.substring(input.length()));
                        return;
                    }
                }
            }
            itemInput.method_1887("");
            return;
        }
        itemInput.method_1887("");
    }

    /**
     * Keeps customPage within 0..maxCustomPage after any list change or page step.
     */
    private void clampCustomPage() {
        int max = maxCustomPage();
        if (customPage < 0) customPage = 0;
        if (customPage > max) customPage = max;
    }

    /**
     * Example: 11 entries with 5 per page give (11 - 1) / 5 = 2, so pages 0 to 2; an empty list
     * still has page 0, and Math.max guards against dividing by zero.
     */
    private int maxCustomPage() {
        int size = LootfilterClient.CUSTOM_KEEP_LIST.size();
        if (size == 0) return 0;
        return (size - 1) / Math.max(1, itemsPerPage);
    }

    private void clampGearPage() {
        int max = maxGearPage();
        if (gearPage < 0) gearPage = 0;
        if (gearPage > max) gearPage = max;
    }

    /**
     * Example: 7 rows with 5 per page give (7 - 1) / 5 = 1.
     */
    private int maxGearPage() {
        if (gearRowsPerPage <= 0) return 0;
        return Math.max(0, (gearRowsTotal - 1) / gearRowsPerPage);
    }

    /**
     * Pages are clamped every frame because the custom list can change between layout passes; the
     * order draws the background, panel, headers, cards, slider or list, buttons, counter, super's
     * widgets and finally the dropdown.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        clampCustomPage();
        clampGearPage();
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xF0131417, 0xFF070809);
        context.method_25294(0, 0, this.field_22789, 28, 0x221B8F79);
        context.method_25294(0, this.field_22790 - 24, this.field_22789, this.field_22790, 0x18146B5B);
        drawPanel(context);

        context.method_27534(this.field_22793, class_2561.method_43470("Lootfilter"), this.field_22789 / 2, panelY + 12, 0xFFEADDB8);
        context.method_27534(this.field_22793, class_2561.method_43470("Curate your inventory in real-time"), this.field_22789 / 2, panelY + 24, 0xFFC7C2B5);
        if (currentTab == Tab.FILTERS) {
            context.method_27535(this.field_22793, class_2561.method_43470("Gear Filters"), contentX, filtersHeaderY, 0xFFD6E4D4);
            if (gearRowsTotal > gearRowsPerPage) {
                // Shown only when the gear rows take more than one page, matching the arrows
                // registered in initFiltersLayout.
                context.method_27534(this.field_22793, class_2561.method_43470("Page " + (gearPage + 1) + "/" + (maxGearPage() + 1)), contentX + contentWidth - 66, filtersHeaderY + 1, 0xFFBFC6BF);
            }
            context.method_27535(this.field_22793, class_2561.method_43470("Utility"), contentX, utilityHeaderY, 0xFFD6E4D4);
            context.method_27535(this.field_22793, class_2561.method_43470("Drop Delay"), contentX, speedHeaderY, 0xFFD6E4D4);
        } else {
            context.method_27535(this.field_22793, class_2561.method_43470("Custom Keep List"), contentX, customHeaderY, 0xFFD6E4D4);
        }

        for (ToggleHitbox toggle : toggleHitboxes) {
            if (!toggle.visibleSupplier().getAsBoolean()) continue;
            drawToggleCard(context, toggle, mouseX, mouseY);
        }

        if (currentTab == Tab.FILTERS && sliderRect != null) {
            drawSlider(context, mouseX, mouseY);
        }
        if (currentTab == Tab.CUSTOM && customListRect != null) {
            drawCustomList(context, mouseX, mouseY);
        }

        for (ActionHitbox action : actionHitboxes) {
            if (!action.visibleSupplier().getAsBoolean()) continue;
            drawActionButton(context, action, mouseX, mouseY);
        }

        // Sits 12 px above the Done button on both tabs.
        context.method_27534(this.field_22793, class_2561.method_43470("Custom kept: " + LootfilterClient.CUSTOM_KEEP_LIST.size()), this.field_22789 / 2, doneButtonY - 12, 0xFFC7C8C2);
        super.method_25394(context, mouseX, mouseY, delta);
        // Drawn after the widgets so the dropdown stays on top
        if (currentTab == Tab.CUSTOM) {
            drawAutocomplete(context, mouseX, mouseY);
        }
    }

    /**
     * Draws a shadow offset 3 px down and right, the framed panel, then a one-pixel divider at
     * panelY + 38 below the title lines.
     */
    private void drawPanel(class_332 context) {
        context.method_25294(panelX + 3, panelY + 3, panelX + panelWidth + 3, panelY + panelHeight + 3, 0x55000000);
        drawFramedBox(context, new Rect(panelX, panelY, panelWidth, panelHeight), 0xF021242A, 0xFF767E88);
        context.method_25294(panelX + 1, panelY + 38, panelX + panelWidth - 1, panelY + 39, 0x99767E88);
    }

    /**
     * Colours follow the live getter value, so a flag changed elsewhere shows on the next frame.
     */
    private void drawToggleCard(class_332 context, ToggleHitbox hitbox, int mouseX, int mouseY) {
        Rect rect = hitbox.rect();
        ToggleCard card = hitbox.card();
        boolean enabled = card.getter().get();
        boolean hover = isInside(mouseX, mouseY, rect);

        int fill;
        int border;
        if (enabled) {
            fill = hover ? 0xCC355042 : 0xB030463A;
            border = 0xFF8DC09D;
        } else {
            fill = hover ? 0xCC353840 : 0xB02D3037;
            border = 0xFF767D89;
        }
        drawFramedBox(context, rect, fill, border);
        int labelColor = enabled ? 0xFFF0FAEE : 0xFFE2E6EC;
        context.method_27535(this.field_22793, class_2561.method_43470(card.label()), rect.x + 8, rect.y + 7, labelColor);

        int pillWidth = 42;
        int pillHeight = 14;
        int pillX = rect.x + rect.width - pillWidth - 6;
        // Centres the pill vertically. Example: a 22 px card gives pillY = rect.y + 4.
        int pillY = rect.y + (rect.height - pillHeight) / 2;
        int pillFill = enabled ? 0xFF49B77F : 0xFF6B717C;
        int pillText = enabled ? 0xFF082315 : 0xFFF0F2F6;
        drawFramedBox(context, new Rect(pillX, pillY, pillWidth, pillHeight), pillFill, 0xAAFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43470(enabled ? "ON" : "OFF"), pillX + pillWidth / 2, pillY + 3, pillText);
    }

    /**
     * Knob position mirrors applySliderFromMouse: dropDelayTicks / 10 across the track between the
     * 10 px insets.
     */
    private void drawSlider(class_332 context, int mouseX, int mouseY) {
        boolean hover = isInside(mouseX, mouseY, sliderRect);
        drawFramedBox(context, sliderRect, hover ? 0xC02E333A : 0xB0252A31, 0xFF6B7582);
        int trackX1 = sliderRect.x + 10;
        int trackX2 = sliderRect.x + sliderRect.width - 10;
        int trackY = sliderRect.y + sliderRect.height / 2;
        context.method_25294(trackX1, trackY - 2, trackX2, trackY + 2, 0xAA121417);

        double normalized = clamp(LootfilterClient.dropDelayTicks / 10.0, 0.0, 1.0);
        int knobX = trackX1 + (int) Math.round((trackX2 - trackX1) * normalized);
        context.method_25294(trackX1, trackY - 2, knobX, trackY + 2, 0xFF8ECA95);
        // Eleven tick marks, one for each value 0 to 10, placed with the same rounding as the
        // knob.
        for (int i = 0; i <= 10; i++) {
            int tickX = trackX1 + (int) Math.round((trackX2 - trackX1) * (i / 10.0));
            context.method_25294(tickX, trackY - 5, tickX + 1, trackY + 6, 0x554F5560);
        }
        drawFramedBox(context, new Rect(knobX - 4, trackY - 7, 8, 14), 0xFFE6D8B3, 0xFFB69B64);

        String sliderLabel = LootfilterClient.dropDelayTicks == 0 ? "Instant" : "Delay " + LootfilterClient.dropDelayTicks;
        context.method_27535(this.field_22793, class_2561.method_43470(sliderLabel), sliderRect.x + 8, sliderRect.y + 6, 0xFFDAD6C9);
    }

    /**
     * Draws only entries on the current page; slots past the end of the list are skipped, leaving
     * the frame empty there.
     */
    private void drawCustomList(class_332 context, int mouseX, int mouseY) {
        drawFramedBox(context, customListRect, 0xB021252B, 0xFF5F6B78);
        int start = customPage * itemsPerPage;
        int size = LootfilterClient.CUSTOM_KEEP_LIST.size();

        if (size == 0) {
            context.method_27534(this.field_22793, class_2561.method_43470("No custom IDs yet"), customListRect.x + customListRect.width / 2, customListRect.y + customListRect.height / 2 - 4, 0xFF87909D);
        }

        for (RowSlot slot : customRowSlots) {
            int idx = start + slot.rowIndex();
            if (idx >= size) continue;

            Rect rowRect = slot.rect();
            String itemId = LootfilterClient.CUSTOM_KEEP_LIST.get(idx);
            boolean enabled = LootfilterClient.isCustomEntryEnabled(itemId);
            boolean hover = isInside(mouseX, mouseY, rowRect);
            int rowFill = hover ? 0xAA414C46 : 0x8837414A;
            int rowBorder = hover ? 0xFF9AB2A3 : 0xFF6E7B89;
            drawFramedBox(context, rowRect, rowFill, rowBorder);

            Rect stateTag = customStateTagRect(rowRect);
            Rect removeTag = customRemoveTagRect(rowRect);
            // Text stops 12 px before the state tag. Example: a 375 px row puts the tag 283 px in,
            // leaving 271 px for text; at least 12 px is kept.
            int textMaxWidth = Math.max(12, stateTag.x - rowRect.x - 12);
            context.method_27535(this.field_22793, class_2561.method_43470(trimToWidthWithEllipsis(itemId, textMaxWidth)), rowRect.x + 6, rowRect.y + 5, 0xFFE8EDF6);

            boolean stateHover = isInside(mouseX, mouseY, stateTag);
            int stateFill;
            int stateBorder;
            int stateText;
            if (enabled) {
                stateFill = stateHover ? 0xFF58C18A : 0xFF4AAD7B;
                stateBorder = 0xFFC8ECD8;
                stateText = 0xFF082315;
            } else {
                stateFill = stateHover ? 0xFF7B8291 : 0xFF6B717C;
                stateBorder = 0xFFD2D8E2;
                stateText = 0xFFF0F2F6;
            }
            drawFramedBox(context, stateTag, stateFill, stateBorder);
            context.method_27534(this.field_22793, class_2561.method_43470(enabled ? "ON" : "OFF"), stateTag.x + stateTag.width / 2, stateTag.y + 2, stateText);

            boolean removeHover = isInside(mouseX, mouseY, removeTag);
            drawFramedBox(context, removeTag, removeHover ? 0xCC8A4A53 : 0xCC7A444B, 0xFFD69CA5);
            context.method_27534(this.field_22793, class_2561.method_43470("Delete"), removeTag.x + removeTag.width / 2, removeTag.y + 2, 0xFFFDF1F2);
        }

        // Shows the page number as 1-based while customPage is 0-based.
        int totalPages = maxCustomPage() + 1;
        context.method_27534(this.field_22793, class_2561.method_43470("Page " + (customPage + 1) + "/" + totalPages), this.field_22789 / 2, customListRect.y + customListRect.height + 10, 0xFFC7C8C2);
    }

    /**
     * Right-aligned just left of the Delete tag: for row width w it starts at w - 92 and ends at w
     * - 56, 4 px before the Delete tag at w - 52.
     */
    private Rect customStateTagRect(Rect rowRect) {
        int x = rowRect.x + rowRect.width - CUSTOM_STATE_TAG_WIDTH - CUSTOM_REMOVE_TAG_WIDTH - 8;
        int y = rowRect.y + 3;
        return new Rect(x, y, CUSTOM_STATE_TAG_WIDTH, CUSTOM_TAG_HEIGHT);
    }

    private Rect customRemoveTagRect(Rect rowRect) {
        int x = rowRect.x + rowRect.width - CUSTOM_REMOVE_TAG_WIDTH - 4;
        int y = rowRect.y + 3;
        return new Rect(x, y, CUSTOM_REMOVE_TAG_WIDTH, CUSTOM_TAG_HEIGHT);
    }

    /**
     * Returns text unchanged when it fits; otherwise trims it with method_27523 and adds "..."
     * within maxWidth, or trims without the ellipsis when even "..." alone is too wide.
     */
    private String trimToWidthWithEllipsis(String text, int maxWidth) {
        if (maxWidth <= 0) return "";
        if (this.field_22793.method_1727(text) <= maxWidth) return text;

        String ellipsis = "...";
        int ellipsisWidth = this.field_22793.method_1727(ellipsis);
        if (ellipsisWidth >= maxWidth) {
            return this.field_22793.method_27523(text, maxWidth);
        }

        String trimmed = this.field_22793.method_27523(text, maxWidth - ellipsisWidth);
        return trimmed + ellipsis;
    }

    /**
     * Style priority is selected, then disabled, then hover, then normal; hover counts only on
     * enabled buttons.
     */
    private void drawActionButton(class_332 context, ActionHitbox action, int mouseX, int mouseY) {
        Rect rect = action.rect();
        boolean enabled = action.enabledSupplier().getAsBoolean();
        boolean hover = enabled && isInside(mouseX, mouseY, rect);
        boolean selected = action.selectedSupplier().getAsBoolean();

        int fill;
        int border;
        int textColor;
        if (selected) {
            fill = 0xCC5A6944;
            border = 0xFFC7D08C;
            textColor = 0xFFF7F4DE;
        } else if (!enabled) {
            fill = 0x662E3440;
            border = 0x88596371;
            textColor = 0xFF9AA6B9;
        } else if (hover) {
            fill = 0xCC445149;
            border = 0xFF8EB09A;
            textColor = 0xFFEAF3EF;
        } else {
            fill = 0xB03A434F;
            border = 0xFF7B8591;
            textColor = 0xFFE1E7EF;
        }

        drawFramedBox(context, rect, fill, border);
        context.method_27534(this.field_22793, class_2561.method_43470(action.label()), rect.x + rect.width / 2, rect.y + 6, textColor);
    }

    /**
     * Resets the hover index every frame and exits early when the dropdown is hidden.
     */
    private void drawAutocomplete(class_332 context, int mouseX, int mouseY) {
        hoveredSuggestionIndex = -1;
        if (!hasVisibleSuggestions()) return;
        Rect box = suggestionBoxRect();

        drawFramedBox(context, box, 0xF01A1D22, 0xFF8D8F93);
        int rows = Math.min(autocompleteSuggestions.size(), 8);
        for (int i = 0; i < rows; i++) {
            Rect rowRect = suggestionRowRect(box, i);
            boolean hover = isInside(mouseX, mouseY, rowRect);
            if (hover) {
                hoveredSuggestionIndex = i;
            }

            boolean selected = i == selectedSuggestionIndex;
            if (selected) {
                drawFramedBox(context, rowRect, 0xCC5C5A2D, 0xFFCFBE69);
            } else if (hover) {
                drawFramedBox(context, rowRect, 0xAA343A43, 0xFF7E8A98);
            }

            // Caps entries at 54 characters, not pixels, so very long ids stay inside the 240 px
            // minimum box width.
            String text = truncate(autocompleteSuggestions.get(i), 54);
            int color = selected ? 0xFFF9F3C4 : 0xFFD9E0EA;
            context.method_27535(this.field_22793, class_2561.method_43470(text), rowRect.x + 4, rowRect.y + 3, color);
        }
    }

    /**
     * Fills the rectangle, then draws the border over it with the same bounds.
     */
    private void drawFramedBox(class_332 context, Rect rect, int fillColor, int borderColor) {
        context.method_25294(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height, fillColor);
        context.method_73198(rect.x, rect.y, rect.width, rect.height, borderColor);
    }

    /**
     * Example: a 60-character string becomes its first 51 characters plus "...", 54 in total.
     */
    private String truncate(String text, int maxLength) {
        if (text.length() <= maxLength) return text;
        return text.substring(0, maxLength - 3) + "...";
    }

    /**
     * Inclusive on all four edges, so a point on a shared edge is inside both rectangles and the
     * first one checked wins.
     */
    private boolean isInside(double x, double y, Rect rect) {
        return x >= rect.x && x <= rect.x + rect.width && y >= rect.y && y <= rect.y + rect.height;
    }

    /**
     * Lower bound first, then upper, so a min above max would return max.
     */
    private double clamp(double value, double min, double max) {
        if (value < min) return min;
        return Math.min(value, max);
    }

    /**
     * Saves before super, so any way of closing the screen persists the current settings.
     */
    @Override
    public void method_25419() {
        LootfilterClient.saveSettings();
        super.method_25419();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Selects which layout method_25426 builds and which hitboxes their visibility suppliers
     * allow.
     */
    private enum Tab {
        FILTERS,
        CUSTOM
    }

    /**
     * Stores no value of its own; getter and setter read and write the backing field every time.
     */
    private record ToggleCard(String label, Supplier<Boolean> getter, Consumer<Boolean> setter) {
    }

    private record ToggleHitbox(ToggleCard card, Rect rect, BooleanSupplier visibleSupplier) {
    }

    /**
     * Suppliers are evaluated each time the button is drawn or clicked, so state changes such as
     * the current page show without a re-layout.
     */
    private record ActionHitbox(Rect rect, String label, Runnable action, BooleanSupplier enabledSupplier, BooleanSupplier visibleSupplier, BooleanSupplier selectedSupplier) {
    }

    /**
     * rowIndex is the slot's position within a page, from 0 to itemsPerPage - 1.
     */
    private record RowSlot(Rect rect, int rowIndex) {
    }

    /**
     * Integer pixel bounds; isInside treats x + width and y + height as inside.
     */
    private record Rect(int x, int y, int width, int height) {
    }
}
