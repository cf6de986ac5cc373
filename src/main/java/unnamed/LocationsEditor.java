/*
 * A list adapter for saved locations. onCreateViewHolder inflates the holder_saved_location row,
 * looks up its nine child views into a HolderSavedLocationBinding, and builds a
 * LocationItemViewHolder. That holder is given the dialog fragment, locationCallback and function
 * references to this adapter's deleteById, modeEditNameById and editNameById methods.
 * onBindViewHolder reads the item at a position from differ.currentList, attaches a delete click
 * listener and lets the holder fill the row. deleteById filters the list, keeps the result in
 * locations, submits it to the base adapter and records a delete tap through the analytics
 * manager.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment;

import j$.util.Collection$_EL;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class LocationsEditor extends BaseAdapter {
    /**
     * The hosting dialog fragment; it is handed to every view holder.
     */
    public final LocationListBSDialogFragment context;
    /**
     * Analytics sink. deleteById casts it to AnalyticsManagerImpl, so any other implementation
     * fails there with ClassCastException.
     */
    public final AnalyticsManager bridge;
    public final LocationCallback locationCallback;
    /**
     * The list last stored by deleteById. Rows are bound from differ.currentList, not from this
     * field.
     */
    public ArrayList<LocationListItem> locations;

    public LocationsEditor(LocationListBSDialogFragment context,
                           AnalyticsManager bridge,
                           LocationCallback locationCallback) {
        // Gives the base adapter a DiffItemCallback built with kind 2; locations starts as an
        // empty list.
        super(new DiffItemCallback((byte) 2));
        this.context = context;
        this.bridge = bridge;
        this.locationCallback = locationCallback;
        this.locations = new ArrayList<>();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder must be a LocationItemViewHolder, as created by onCreateViewHolder, and its
        // binding must be a HolderSavedLocationBinding.
        LocationItemViewHolder locationItemViewExtension =
                (LocationItemViewHolder) holder;

        // The item comes from the differ's current list, so position indexes that list, not
        // locations. A new MapClickListener carrying this item, holder and position is set on
        // every bind, so a recycled row never keeps the item or position of an earlier binding.
        Object listItem = differ.currentList.get(position);

        ((HolderSavedLocationBinding) locationItemViewExtension.binding).imageViewDelete.setOnClickListener(
                new MapClickListener(
                        (LocationListItem) listItem,
                        locationItemViewExtension,
                        position));

        // bindItem runs after the click listener is in place and fills the row's views from the
        // item.
        locationItemViewExtension.bindItem((LocationListItem) listItem);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so parent only supplies layout parameters and the view
        // is not added to it here.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.holder_saved_location, parent, false);

        // id always names the child currently being looked up, so a failed lookup leaves it on the
        // first missing view. For example, if edit_text is absent, id is still R.id.edit_text when
        // control reaches the end.
        int id = R.id.constraint_layout_location;
        ConstraintLayout constraintLayoutLocation =
                (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraint_layout_location);

        // Each lookup runs only after the previous child was found, so all nine children are
        // required and are checked in this order.
        if (constraintLayoutLocation != null) {
            id = R.id.edit_text;
            EditText editText =
                    (EditText) ViewBindings.findChildViewById(view, R.id.edit_text);

            if (editText != null) {
                id = R.id.image_view_clear;
                ImageView imageViewClear =
                        (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_clear);

                if (imageViewClear != null) {
                    id = R.id.image_view_delete;
                    ImageView imageViewDelete =
                            (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_delete);

                    if (imageViewDelete != null) {
                        id = R.id.image_view_drag;
                        ImageView imageViewDrag =
                                (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_drag);

                        if (imageViewDrag != null) {
                            id = R.id.image_view_location_condition;
                            ImageView imageViewLocationCondition =
                                    (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_location_condition);

                            if (imageViewLocationCondition != null) {
                                id = R.id.text_view_location_condition;
                                TextView textViewLocationCondition =
                                        (TextView) ViewBindings.findChildViewById(view, R.id.text_view_location_condition);

                                if (textViewLocationCondition != null) {
                                    id = R.id.text_view_location_name;
                                    TextView textViewLocationName =
                                            (TextView) ViewBindings.findChildViewById(view, R.id.text_view_location_name);

                                    if (textViewLocationName != null) {
                                        id = R.id.text_view_location_temperature;
                                        TextView textViewLocationTemperature =
                                                (TextView) ViewBindings.findChildViewById(view, R.id.text_view_location_temperature);

                                        if (textViewLocationTemperature != null) {
                                            // All children were found. The root is cast to
                                            // FrameLayout, so the layout's root view must be one.
                                            HolderSavedLocationBinding binding =
                                                    new HolderSavedLocationBinding(
                                                            (FrameLayout) view,
                                                            constraintLayoutLocation,
                                                            editText,
                                                            imageViewClear,
                                                            imageViewDelete,
                                                            imageViewDrag,
                                                            imageViewLocationCondition,
                                                            textViewLocationCondition,
                                                            textViewLocationName,
                                                            textViewLocationTemperature
                                                    );

                                            // The holder receives the binding, the fragment, three
                                            // bound function references to this adapter, and
                                            // locationCallback. Each reference gives its target's
                                            // name and JVM descriptor. deleteById and
                                            // modeEditNameById take one String (arity 1), and
                                            // editNameById takes two Strings (arity 2); none
                                            // returns a value.
                                            return
                                                    new LocationItemViewHolder(
                                                            binding,
                                                            this.context,
                                                            new ReferenceDispatcher(
                                                                    1,
                                                                    this,
                                                                    LocationsEditor.class,
                                                                    "deleteById",
                                                                    "deleteById(Ljava/lang/String;)V",
                                                                    0,
                                                                    (byte) 14
                                                            ),
                                                            new ReferenceDispatcher(
                                                                    1,
                                                                    this,
                                                                    LocationsEditor.class,
                                                                    "modeEditNameById",
                                                                    "modeEditNameById(Ljava/lang/String;)V",
                                                                    0,
                                                                    (byte) 15
                                                            ),
                                                            new BoundReferenceFunction(
                                                                    2,
                                                                    this,
                                                                    LocationsEditor.class,
                                                                    "editNameById",
                                                                    "editNameById(Ljava/lang/String;Ljava/lang/String;)V",
                                                                    0,
                                                                    (byte) 6
                                                            ),
                                                            this.locationCallback
                                                    );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a child is missing. The resource name of id is appended to the message
        // passed to Logs.e, and null is returned instead of a holder.
        Logs.e("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Removes the locations matched for locationId, stores and submits the result, then records a
     * delete tap.
     */
    public final void deleteById(String locationId) {
        // Works on the list returned by CollectionsKt.Z for locations, not on the locations field
        // itself.
        ArrayList result = CollectionsKt.Z(this.locations);

        // removeIf drops every element accepted by the RemovePredicate, which wraps a NameMatcher
        // built from locationId. If nothing matches, the list keeps its size but is still stored
        // and submitted.
        Collection$_EL.removeIf(result, new RemovePredicate(
                new NameMatcher(locationId, (byte) 5)));

        // locations is reassigned before submitList, so both refer to the same list.
        this.locations = result;
        // Submission comes before tracking, so if the analytics cast fails, the list has already
        // been updated.
        this.submitList(result);

        ((AnalyticsManagerImpl) this.bridge).trackFeatureButtonTap(
                ActionType.DELETE,
                AnalyticsEvent.LOCATIONS,
                AnalyticsScreen.LOCATIONS
        );
    }
}
