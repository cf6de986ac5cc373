/*
 * Supplies the per-index content of a lazy settings list in Compose. The bridge invoke unboxes its
 * four arguments; the typed invoke folds the change state of itemScope and index into a mask, then
 * either composes the row or skips its group. Each item type opens its own replace group, builds
 * its click callbacks in remembered slots keyed on the fragment, its SettingsViewModel or other
 * captured objects, and passes item and callbacks to a section composable. All state comes from
 * six final fields set once in the constructor.
 */
package unnamed;

import com.cysalix.weather.rainbow.ai.presentation.main.settings.SettingsFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Item content of the settings list: renders the section that matches the type
 * of the item at the given index.
 */
public final class SettingsItemsContent implements QuadFunction {
    /**
     * Read by position with the lazy index; it must hold an item at every index the list asks for,
     * or get throws IndexOutOfBoundsException.
     */
    public final List<SettingsItem> items;
    /**
     * Source of the analytics manager and of each SettingsViewModel read during composition, the
     * receiver of many callbacks, and a remember key for those callbacks.
     */
    public final SettingsFragment fragment;
    /**
     * Captured only by the theme section's FragmentPreferencesLambda, and compared along with the
     * fragment to decide when that lambda is rebuilt.
     */
    public final MapConfig3 preferences;
    /**
     * Passed unchanged to the toggles section; no callback captures it.
     */
    public final NavigationState navigator;
    /**
     * Captured by the rate callback and one of that callback's three remember keys.
     */
    public final RateHandler rateHandler;
    /**
     * Captured by the rate callback only; unlike rateHandler it is not compared as a remember key.
     */
    public final StateUpdater3 scope;

    /**
     * Stores the six references as given with no checks, so a null only surfaces when the branch
     * that uses it runs.
     */
    public SettingsItemsContent(
            List<SettingsItem> items,
            SettingsFragment fragment,
            MapConfig3 preferences,
            NavigationState navigator,
            RateHandler rateHandler,
            StateUpdater3 scope) {
        this.items = items;
        this.fragment = fragment;
        this.preferences = preferences;
        this.navigator = navigator;
        this.rateHandler = rateHandler;
        this.scope = scope;
    }

    /**
     * Untyped entry point of the four-argument function: casts scope and composer and unboxes
     * index and changed from Number, so a wrong argument type fails with ClassCastException before
     * any composition work.
     */
    @Override
    public final Object invoke(Object obj0, Object obj1, Object obj2, Object obj3) {
        return invoke(
                (LazyItemScope) obj0,
                ((Number) obj1).intValue(),
                (Composer) obj2,
                ((Number) obj3).intValue());
    }

    /**
     * Composes one list row. changed carries what the caller already knows about itemScope and
     * index; unknown parts are filled in by asking the composer, then the section for
     * items.get(index) is composed or the group is skipped, and Unit is returned.
     */
    public final Object invoke(LazyItemScope itemScope, int index, Composer composer, int changed) {
        int mask, dirty;
        // Fold the change state of the scope and the index into the mask.
        dirty = changed;
        // Bits 1 and 2 (mask 6) hold the scope's state; when both are zero the caller did not
        // know, so the composer compares itemScope and 4 (changed) or 2 (unchanged) is set.
        if ((changed & 6) == 0) {
            dirty = (((ComposerImpl) composer).changed(itemScope) ? 4 : 2) | changed;
        }
        // Same for index in bits 4 and 5 (0x30): 32 when it changed, 16 when not; bits the caller
        // already set are kept as given.
        if ((changed & 0x30) == 0) {
            mask = dirty | (((ComposerImpl) composer).changed(index) ? 32 : 16);
        } else {
            mask = dirty;
        }
        // True unless bit 0 is clear and bits 1, 4 and 7 are all set. Example: changed 128 with
        // scope and index unchanged gives mask 128|2|16 = 146, so false; if only index changed,
        // mask is 128|2|32 = 162, and 162 & 0x93 = 130, so true.
        boolean parametersChanged = (mask & 0x93) != 146;
        // Bit 0 of the mask is passed on separately from the comparison result.
        int flags = mask & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The result of N decides between composing the row here and skipping its group in the
        // else branch; both paths return Unit.
        if (composerImpl.N(flags, parametersChanged)) {
            // Read before any group is opened; an index outside the list throws here.
            SettingsItem item = items.get(index);
            // Outer group for the row, closed by the end(false) after the type branches. Each
            // branch nests its own group with a distinct key, so when the item at an index changes
            // type its old slots are replaced instead of being matched against the new section's.
            composerImpl.startReplaceGroup(1167040332);
            // Headers take only the title and have no callbacks, so this branch reads no
            // remembered slots.
            if (item instanceof SettingsHeaderItem) {
                composerImpl.startReplaceGroup(868928721);
                SettingsHeaders.SettingsHeader(((SettingsHeaderItem) item).title, composerImpl, 0);
                composerImpl.end(false);
            } else {
                boolean isAccountItem = item instanceof AccountSettingsItem;
                // Empty is what rememberedValue yields for a slot never written, so each check
                // below also builds its callback on first composition.
                Object empty = ComposerCompanion.Empty;
                SettingsFragment fragment = this.fragment;
                // Each callback is remembered and only rebuilt when its receiver changes.
                if (isAccountItem) {
                    composerImpl.startReplaceGroup(868931552);
                    AccountSettingsItem accountItem = (AccountSettingsItem) item;
                    // The analytics manager is read on every composition and passed straight
                    // through, not remembered.
                    AnalyticsManager analyticsManager = fragment.getAnalyticsManager();
                    boolean invalid = composerImpl.changedInstance(fragment);
                    // rememberedValue reads the next slot of the current group, so within a branch
                    // the remember steps must keep their order and none may become conditional, or
                    // later reads would get another callback's value.
                    Object value = composerImpl.rememberedValue();
                    if (invalid || value == empty) {
                        // Bound to the fragment alone, so it is rebuilt only when a different
                        // fragment instance is seen.
                        value = new ReferenceDispatcher(fragment, (byte) 17);
                        composerImpl.updateRememberedValue(value);
                    }
                    // Sections receive 0 for changed, leaving every argument's state unknown so
                    // the called composable compares them itself.
                    DialogCard.AccountSettings(accountItem, analyticsManager, (Function1) value, composerImpl, 0);
                    composerImpl.end(false);
                } else if (item instanceof AssistSettingsItem) {
                    composerImpl.startReplaceGroup(868940753);
                    AssistSettingsItem assistItem = (AssistSettingsItem) item;
                    // The view model is fetched again before each callback so each remember step
                    // is keyed on the instance current at that point.
                    SettingsViewModel settingsViewModel0 = fragment.getSettingsViewModel();
                    boolean invalid = composerImpl.changedInstance(settingsViewModel0);
                    Object value = composerImpl.rememberedValue();
                    if (invalid || value == empty) {
                        // The leading 2 matches the Function2 cast below and the two parameters in
                        // the descriptor, an AssistState$Intents and an AssistIntent, with a void
                        // result.
                        BoundReferenceFunction reference = new BoundReferenceFunction(2, settingsViewModel0, SettingsViewModel.class, "onAssistIntentClick",
                                "onAssistIntentClick(Lcom/cysalix/weather/rainbow/ai/presentation/main/locationForecast/adapter/holder/assist/AssistState$Intents;Lcom/cysalix/weather/rainbow/ai/data/dataStore/model/AssistIntent;)V",
                                0, (byte) 7);
                        composerImpl.updateRememberedValue(reference);
                        value = reference;
                    }
                    Function2 onIntentClick = (Function2) value;
                    SettingsViewModel settingsViewModel1 = fragment.getSettingsViewModel();
                    boolean invalid1 = composerImpl.changedInstance(settingsViewModel1);
                    Object value1 = composerImpl.rememberedValue();
                    if (invalid1 || value1 == empty) {
                        // One-argument reference, hence the Function1 cast when it is passed as
                        // the show-more action.
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, settingsViewModel1, SettingsViewModel.class, "onAssistShowMoreClick",
                                "onAssistShowMoreClick(Lcom/cysalix/weather/rainbow/ai/presentation/main/locationForecast/adapter/holder/assist/AssistState$Intents;)V",
                                0, (byte) 23);
                        composerImpl.updateRememberedValue(reference);
                        value1 = reference;
                    }
                    AssistSettingsSection.AssistSettings(assistItem, onIntentClick, (Function1) value1, composerImpl, 0);
                    composerImpl.end(false);
                } else if (item instanceof UnitsSettingsItem) {
                    composerImpl.startReplaceGroup(868950651);
                    UnitsSettingsItem unitsItem = (UnitsSettingsItem) item;
                    SettingsViewModel settingsViewModel0 = fragment.getSettingsViewModel();
                    boolean invalid = composerImpl.changedInstance(settingsViewModel0);
                    Object value = composerImpl.rememberedValue();
                    if (invalid || value == empty) {
                        // The Z in the descriptor means this callback takes a boolean, while the
                        // unit callbacks that follow take a String.
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, settingsViewModel0, SettingsViewModel.class, "changeTimeFormat", "changeTimeFormat(Z)V", 0, (byte) 24);
                        composerImpl.updateRememberedValue(reference);
                        value = reference;
                    }
                    Function1 onTimeFormat = (Function1) value;
                    SettingsViewModel settingsViewModel1 = fragment.getSettingsViewModel();
                    boolean invalid1 = composerImpl.changedInstance(settingsViewModel1);
                    Object value1 = composerImpl.rememberedValue();
                    if (invalid1 || value1 == empty) {
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, settingsViewModel1, SettingsViewModel.class, "changeTemperatureUnit",
                                "changeTemperatureUnit(Ljava/lang/String;)V", 0, (byte) 25);
                        composerImpl.updateRememberedValue(reference);
                        value1 = reference;
                    }
                    Function1 onTemperatureUnit = (Function1) value1;
                    SettingsViewModel settingsViewModel2 = fragment.getSettingsViewModel();
                    boolean invalid2 = composerImpl.changedInstance(settingsViewModel2);
                    Object value2 = composerImpl.rememberedValue();
                    if (invalid2 || value2 == empty) {
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, settingsViewModel2, SettingsViewModel.class, "changePrecipUnit", "changePrecipUnit(Ljava/lang/String;)V", 0,
                                (byte) 26);
                        composerImpl.updateRememberedValue(reference);
                        value2 = reference;
                    }
                    Function1 onPrecipUnit = (Function1) value2;
                    SettingsViewModel settingsViewModel3 = fragment.getSettingsViewModel();
                    boolean invalid3 = composerImpl.changedInstance(settingsViewModel3);
                    Object value3 = composerImpl.rememberedValue();
                    if (invalid3 || value3 == empty) {
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, settingsViewModel3, SettingsViewModel.class, "changeWindUnit", "changeWindUnit(Ljava/lang/String;)V", 0,
                                (byte) 27);
                        composerImpl.updateRememberedValue(reference);
                        value3 = reference;
                    }
                    Function1 onWindUnit = (Function1) value3;
                    SettingsViewModel settingsViewModel4 = fragment.getSettingsViewModel();
                    boolean invalid4 = composerImpl.changedInstance(settingsViewModel4);
                    Object value4 = composerImpl.rememberedValue();
                    if (invalid4 || value4 == empty) {
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, settingsViewModel4, SettingsViewModel.class, "changePressureUnit", "changePressureUnit(Ljava/lang/String;)V",
                                0, (byte) 28);
                        composerImpl.updateRememberedValue(reference);
                        value4 = reference;
                    }
                    Function1 onPressureUnit = (Function1) value4;
                    SettingsViewModel settingsViewModel5 = fragment.getSettingsViewModel();
                    boolean invalid5 = composerImpl.changedInstance(settingsViewModel5);
                    Object value5 = composerImpl.rememberedValue();
                    if (invalid5 || value5 == empty) {
                        // Built with TempPickerToggleReference instead of ReferenceDispatcher; its
                        // descriptor still takes a boolean and it is used as a Function1.
                        TempPickerToggleReference reference = new TempPickerToggleReference(1, settingsViewModel5, SettingsViewModel.class, "changeDistanceUnit", "changeDistanceUnit(Z)V", 0, (byte) 1);
                        composerImpl.updateRememberedValue(reference);
                        value5 = reference;
                    }
                    // Six callbacks in fixed positions: time format, temperature, precipitation,
                    // wind, pressure, then distance; swapping two with the same function type
                    // would still compile but wire the wrong setting.
                    StyleSourceLookup.UnitsSettings(unitsItem, onTimeFormat, onTemperatureUnit, onPrecipUnit, onWindUnit, onPressureUnit, (Function1) value5, composerImpl, 0);
                    composerImpl.end(false);
                } else if (item instanceof ThemeSettingsItem) {
                    composerImpl.startReplaceGroup(868967151);
                    ThemeSettingsItem themeItem = (ThemeSettingsItem) item;
                    SettingsViewModel settingsViewModel0 = fragment.getSettingsViewModel();
                    boolean invalid = composerImpl.changedInstance(settingsViewModel0);
                    Object value = composerImpl.rememberedValue();
                    if (invalid || value == empty) {
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, settingsViewModel0, SettingsViewModel.class, "changeTheme", "changeTheme(Ljava/lang/String;)V", 0, (byte) 18);
                        composerImpl.updateRememberedValue(reference);
                        value = reference;
                    }
                    Function1 onThemeChange = (Function1) value;
                    // This callback captures both the fragment and preferences, so both are
                    // compared.
                    boolean invalid1 = composerImpl.changedInstance(fragment);
                    MapConfig3 preferences = this.preferences;
                    // The non-short-circuit | runs changedInstance(preferences) even when the
                    // fragment already changed, so the composer still records preferences for the
                    // next comparison.
                    boolean invalid2 = invalid1 | composerImpl.changedInstance(preferences);
                    Object value1 = composerImpl.rememberedValue();
                    if (invalid2 || value1 == empty) {
                        value1 = new FragmentPreferencesLambda(fragment, preferences, (byte) 7);
                        composerImpl.updateRememberedValue(value1);
                    }
                    Function1 onPreferencesAction = (Function1) value1;
                    boolean invalid3 = composerImpl.changedInstance(fragment);
                    Object value2 = composerImpl.rememberedValue();
                    if (invalid3 || value2 == empty) {
                        // Callbacks built from the same fragment are told apart only by their byte
                        // argument: 0 here, 1 and 2 in the morning-push and hurricane branches.
                        value2 = new SettingsFragmentLambda(fragment, (byte) 0);
                        composerImpl.updateRememberedValue(value2);
                    }
                    // Theme change, preference action and fragment action arrive in that order;
                    // the last two are both Function1, so their order is not checked by the
                    // compiler.
                    ProtoComposeHelpers.ThemeSettingsSection(themeItem, onThemeChange, onPreferencesAction, (Function1) value2, composerImpl, 0);
                    composerImpl.end(false);
                } else if (item instanceof MorningPushSettingsItem) {
                    composerImpl.startReplaceGroup(868989002);
                    MorningPushSettingsItem morningPushItem = (MorningPushSettingsItem) item;
                    boolean invalid = composerImpl.changedInstance(fragment);
                    Object value = composerImpl.rememberedValue();
                    if (invalid || value == empty) {
                        value = new SettingsFragmentLambda(fragment, (byte) 1);
                        composerImpl.updateRememberedValue(value);
                    }
                    Function1 onFragmentAction = (Function1) value;
                    SettingsViewModel settingsViewModel0 = fragment.getSettingsViewModel();
                    boolean invalid1 = composerImpl.changedInstance(settingsViewModel0);
                    Object value1 = composerImpl.rememberedValue();
                    if (invalid1 || value1 == empty) {
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, settingsViewModel0, SettingsViewModel.class, "enableMorningPushes", "enableMorningPushes(Z)V", 0, (byte) 19);
                        composerImpl.updateRememberedValue(reference);
                        value1 = reference;
                    }
                    Function1 onMorningPushes = (Function1) value1;
                    boolean invalid2 = composerImpl.changedInstance(fragment);
                    Object value2 = composerImpl.rememberedValue();
                    if (invalid2 || value2 == empty) {
                        // Two Function0 click handlers bound to the fragment, differing only in
                        // their byte argument, 17 here and 18 below.
                        value2 = new ClickActionReference(fragment, (byte) 17);
                        composerImpl.updateRememberedValue(value2);
                    }
                    Function0 firstClick = (Function0) value2;
                    boolean invalid3 = composerImpl.changedInstance(fragment);
                    Object value3 = composerImpl.rememberedValue();
                    if (invalid3 || value3 == empty) {
                        value3 = new ClickActionReference(fragment, (byte) 18);
                        composerImpl.updateRememberedValue(value3);
                    }
                    // Argument order is item, fragment action, morning-push toggle, then the
                    // clicks built with 17 and 18.
                    MorningPushSection.MorningPushSettings(morningPushItem, onFragmentAction, onMorningPushes, firstClick, (Function0) value3, composerImpl, 0);
                    composerImpl.end(false);
                } else if (item instanceof HurricaneSettingsItem) {
                    composerImpl.startReplaceGroup(869001774);
                    HurricaneSettingsItem hurricaneItem = (HurricaneSettingsItem) item;
                    boolean invalid = composerImpl.changedInstance(fragment);
                    Object value = composerImpl.rememberedValue();
                    if (invalid || value == empty) {
                        value = new SettingsFragmentLambda(fragment, (byte) 2);
                        composerImpl.updateRememberedValue(value);
                    }
                    Function1 onFragmentAction = (Function1) value;
                    boolean invalid1 = composerImpl.changedInstance(fragment);
                    Object value1 = composerImpl.rememberedValue();
                    if (invalid1 || value1 == empty) {
                        value1 = new ClickActionReference(fragment, (byte) 19);
                        composerImpl.updateRememberedValue(value1);
                    }
                    Function0 firstClick = (Function0) value1;
                    boolean invalid2 = composerImpl.changedInstance(fragment);
                    Object value2 = composerImpl.rememberedValue();
                    if (invalid2 || value2 == empty) {
                        value2 = new ClickActionReference(fragment, (byte) 20);
                        composerImpl.updateRememberedValue(value2);
                    }
                    Function0 secondClick = (Function0) value2;
                    SettingsViewModel settingsViewModel0 = fragment.getSettingsViewModel();
                    boolean invalid3 = composerImpl.changedInstance(settingsViewModel0);
                    Object value3 = composerImpl.rememberedValue();
                    if (invalid3 || value3 == empty) {
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, settingsViewModel0, SettingsViewModel.class, "enableHurricaneTracker", "enableHurricaneTracker(Z)V", 0,
                                (byte) 20);
                        composerImpl.updateRememberedValue(reference);
                        value3 = reference;
                    }
                    Function1 onHurricaneTracker = (Function1) value3;
                    SettingsViewModel settingsViewModel1 = fragment.getSettingsViewModel();
                    boolean invalid4 = composerImpl.changedInstance(settingsViewModel1);
                    Object value4 = composerImpl.rememberedValue();
                    if (invalid4 || value4 == empty) {
                        // Two-argument reference taking a boolean and a String, so it is cast to
                        // Function2 for the region toggle.
                        BoundReferenceFunction reference = new BoundReferenceFunction(2, settingsViewModel1, SettingsViewModel.class, "enableHurricaneRegion",
                                "enableHurricaneRegion(ZLjava/lang/String;)V", 0, (byte) 8);
                        composerImpl.updateRememberedValue(reference);
                        value4 = reference;
                    }
                    // Argument order is item, fragment action, the clicks built with 19 and 20,
                    // tracker toggle, then region toggle.
                    NotificationSettingsUtil.HurricaneNotificationSettings(hurricaneItem, onFragmentAction, firstClick, secondClick, onHurricaneTracker, (Function2) value4, composerImpl, 0);
                    composerImpl.end(false);
                } else if (item instanceof PrecipitationSettingsItem) {
                    composerImpl.startReplaceGroup(869016448);
                    PrecipitationSettingsItem precipitationItem = (PrecipitationSettingsItem) item;
                    SettingsViewModel settingsViewModel0 = fragment.getSettingsViewModel();
                    boolean invalid = composerImpl.changedInstance(settingsViewModel0);
                    Object value = composerImpl.rememberedValue();
                    if (invalid || value == empty) {
                        // The colour scheme callback takes a String; showLegend below takes a
                        // boolean.
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, settingsViewModel0, SettingsViewModel.class, "changeColorScheme", "changeColorScheme(Ljava/lang/String;)V", 0,
                                (byte) 21);
                        composerImpl.updateRememberedValue(reference);
                        value = reference;
                    }
                    Function1 onColorScheme = (Function1) value;
                    SettingsViewModel settingsViewModel1 = fragment.getSettingsViewModel();
                    boolean invalid1 = composerImpl.changedInstance(settingsViewModel1);
                    Object value1 = composerImpl.rememberedValue();
                    if (invalid1 || value1 == empty) {
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, settingsViewModel1, SettingsViewModel.class, "showLegend", "showLegend(Z)V", 0, (byte) 22);
                        composerImpl.updateRememberedValue(reference);
                        value1 = reference;
                    }
                    AppHelpers.PrecipitationTilesSettings(precipitationItem, onColorScheme, (Function1) value1, composerImpl, 0);
                    composerImpl.end(false);
                } else if (item instanceof TogglesSettingsItem) {
                    composerImpl.startReplaceGroup(869024797);
                    TogglesSettingsItem togglesItem = (TogglesSettingsItem) item;
                    // Toggles and legal links need only fragment-bound click handlers, built with
                    // bytes 21 and 22 here and 23 and 24 in the legal branch.
                    boolean invalid = composerImpl.changedInstance(fragment);
                    Object value = composerImpl.rememberedValue();
                    if (invalid || value == empty) {
                        value = new ClickActionReference(fragment, (byte) 21);
                        composerImpl.updateRememberedValue(value);
                    }
                    Function0 firstClick = (Function0) value;
                    boolean invalid1 = composerImpl.changedInstance(fragment);
                    Object value1 = composerImpl.rememberedValue();
                    if (invalid1 || value1 == empty) {
                        value1 = new ClickActionReference(fragment, (byte) 22);
                        composerImpl.updateRememberedValue(value1);
                    }
                    Function0 secondClick = (Function0) value1;
                    // changed is 48, not 0: it sets bits 4 and 5, the 0x30 range this method reads
                    // for its own second parameter, which in this call is navigator; the other
                    // arguments stay at zero.
                    AppHelpers2.SettingsToggles(togglesItem, this.navigator, firstClick, secondClick, composerImpl, 48);
                    composerImpl.end(false);
                } else if (item instanceof LegalSettingsItem) {
                    // The LegalSettingsItem itself is not passed on; only the two clicks reach
                    // LegalLinks.
                    composerImpl.startReplaceGroup(869034760);
                    boolean invalid = composerImpl.changedInstance(fragment);
                    Object value = composerImpl.rememberedValue();
                    if (invalid || value == empty) {
                        value = new ClickActionReference(fragment, (byte) 23);
                        composerImpl.updateRememberedValue(value);
                    }
                    Function0 firstClick = (Function0) value;
                    boolean invalid1 = composerImpl.changedInstance(fragment);
                    Object value1 = composerImpl.rememberedValue();
                    if (invalid1 || value1 == empty) {
                        value1 = new ClickActionReference(fragment, (byte) 24);
                        composerImpl.updateRememberedValue(value1);
                    }
                    ScriptHelpers.LegalLinks(firstClick, (Function0) value1, composerImpl, 0);
                    composerImpl.end(false);
                } else {
                    // RateSettingsItem is the last handled type; any other item opens and closes
                    // an empty group with its own key before noWhenBranchMatched is called.
                    if (!(item instanceof RateSettingsItem)) {
                        composerImpl.startReplaceGroup(868930455);
                        composerImpl.end(false);
                        WhenErrors.noWhenBranchMatched();
                        return null;
                    }
                    composerImpl.startReplaceGroup(869043827);
                    RateSettingsItem rateItem = (RateSettingsItem) item;
                    // The rate callback captures fragment, rateHandler, scope and the item, and is
                    // keyed on three of them.
                    boolean invalid = composerImpl.changedInstance(fragment);
                    RateHandler rateHandler = this.rateHandler;
                    // Using | rather than || keeps every changedInstance call running each time,
                    // so the composer's recorded values stay in step even after one key has
                    // already changed.
                    boolean invalid1 = invalid | composerImpl.changedInstance(rateHandler);
                    // Comparing the item means a new RateSettingsItem instance rebuilds the
                    // callback even at the same index.
                    boolean invalid2 = composerImpl.changedInstance(item) | invalid1;
                    Object value = composerImpl.rememberedValue();
                    if (invalid2 || value == empty) {
                        // scope is read from the field here but not compared, so a changed scope
                        // alone leaves the previously built lambda in place.
                        value = new RateClickLambda(fragment, rateHandler, scope, rateItem);
                        composerImpl.updateRememberedValue(value);
                    }
                    RateAppSection.RateApp(rateItem, (Function0) value, composerImpl, 0);
                    composerImpl.end(false);
                }
            }
            // Closes the outer row group opened before the type check, after the branch's own
            // group has been closed.
            composerImpl.end(false);
        } else {
            // Nothing is read or built when skipping; the row keeps what its previous composition
            // produced.
            composerImpl.skipToGroupEnd();
        }
        // Both the composed and the skipped path end here, returning Unit as an Object for the
        // interface.
        return Unit.INSTANCE;
    }
}
