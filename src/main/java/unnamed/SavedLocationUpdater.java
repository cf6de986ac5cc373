/*
 * Supplies the content of one pager page per call: it flags whether the page is the current or the
 * target page and passes that flag, the list state, four paddings and the matching saved
 * location's id to ContextUtils.locationPage.
 */
package unnamed;

import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class SavedLocationUpdater implements QuadFunction {
    public final AnimatedValue viewModel;
    public final MapScreenState locations;
    public final AppNavigator navigator;
    public final ListScrollState listState;
    public final float startPadding;
    public final float topPadding;
    public final float endPadding;
    public final float bottomPadding;

    public SavedLocationUpdater(AnimatedValue animatedValue, MapScreenState mapState, AppNavigator navigator, ListScrollState listState, float f, float f2, float f3, float f4) {
        this.viewModel = animatedValue;
        this.locations = mapState;
        this.navigator = navigator;
        this.listState = listState;
        this.startPadding = f;
        this.topPadding = f2;
        this.endPadding = f3;
        this.bottomPadding = f4;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        PagerScope pagerScope = (PagerScope) obj;
        int iIntValue = ((Integer) obj2).intValue();
        UiComposer composer = (UiComposer) obj3;
        ((Integer) obj4).intValue();
        pagerScope.getClass();
        boolean z = this.viewModel.currentPage() == iIntValue || ((Number) this.viewModel.targetPage.getValue()).intValue() == iIntValue;
        // Page index i maps to saved location i - 1, so page 0 and any index past the list get
        // null from getOrNull and a null location id; page 3 uses savedLocations[2].
        SavedLocationDataStore savedLocationDataStore = (SavedLocationDataStore) CollectionsKt.getOrNull(this.locations.savedLocations, iIntValue - 1);
        ContextUtils.locationPage(this.navigator, z, this.listState, this.startPadding, this.topPadding, this.endPadding, this.bottomPadding, savedLocationDataStore != null ? savedLocationDataStore.locationId : null, composer, 0);
        return Unit.INSTANCE;
    }
}
