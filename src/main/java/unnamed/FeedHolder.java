/*
 * Item holder built in one of two shapes, chosen by which constructor runs. The timeline shape
 * fills two RecyclerViews from lazily wrapped TimelineAdapters. The location prompt shape wires
 * three click targets. The constructor stores type 1 or 0, and bind uses that code to decide
 * whether to act. In the timeline shape, bind turns a ChartConfig into TimelineItems and gives the
 * same list to both adapters and to the timeline view.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class FeedHolder extends ItemBinderHolder {
   /**
    * Set to 1 by the timeline constructor and 0 by the prompt one; the casts in bind hold only for
    * type 1.
    */
   public final byte type;
   /**
    * Holds a lazy adapter wrapper in the timeline shape or the AnalyticsManager in the prompt
    * shape; second holds the other adapter or the section callback, both reachable from the click
    * listeners that receive this holder.
    */
   public final Object first;
   public final Object second;

   public FeedHolder(FeedTimelineBinding binding, ColorScheme colors, Function1 clickListener) {
      super(binding);
      this.type = 1;
      this.first = LazyUtils.lazy(new TimelineAdapterProvider(colors, (byte) 0));
      this.second = LazyUtils.lazy(new TimelineAdapterProvider(colors, (byte) 1));
      final int padding = (int)this.context.getResources().getDimension(com.cysalix.weather.rainbow.ai.R.dimen.feed_holder_padding);
      TimelineItemDecoration itemDecorationTimeline = new TimelineItemDecoration(padding, ColorUtils.dpToPx(8));
      RecyclerView firstList = binding.firstList;
      // Calling getValue here builds both adapters during construction, so their creation is not
      // put off until later.
      firstList.setAdapter((TimelineAdapter)((LazyValue)this.first).getValue());
      RecyclerView secondList = binding.secondList;
      secondList.setAdapter((TimelineAdapter)((LazyValue)this.second).getValue());
      // Both lists receive the same decoration instance, and below the same TimelineScrollSync
      // instance.
      firstList.i(itemDecorationTimeline);
      secondList.i(itemDecorationTimeline);
      TimelineScrollSync scrollSync = new TimelineScrollSync(firstList, secondList, clickListener);
      firstList.j(scrollSync);
      secondList.j(scrollSync);
   }

   public FeedHolder(LocationPromptBinding binding, AnalyticsManager analytics, Function1 onSectionSelect) {
      super(binding);
      this.type = 0;
      this.first = analytics;
      this.second = onSectionSelect;
      // The event is tracked each time such a holder is constructed, not each time it is bound.
      AnalyticsTracker2.trackEvent((AnalyticsTracker2) analytics, "test_no_bg_location_shown");
      ((MaterialButton) binding.primaryButton).setOnClickListener(new LocationDialogClickListener(this, (byte) 0));
      ((MaterialButton) binding.secondaryButton).setOnClickListener(new LocationDialogClickListener(this, (byte) 1));
      ((ConstraintLayout) binding.container).setOnClickListener(new LocationDialogClickListener(this, (byte) 2));
   }

   @Override
   public final void bind(Object data) {
      switch(this.type) {
      case 0:
         break;
      default:
         // Data of any other class is ignored, and the lists keep their previous items.
         if(data instanceof ChartConfig) {
            ChartConfig config = (ChartConfig)data;
            Iterable requests = (Iterable)config.items;
            ArrayList items = new ArrayList(CollectionUtils2.collectionSizeOrDefault(requests, 10));
            Iterator iterator = requests.iterator();

            while(iterator.hasNext()) {
               ForecastRequest request = (ForecastRequest)iterator.next();
               // Selection compares by identity with config.selected rather than equals; an item
               // is locked only when the user is not premium and the request reports itself
               // locked.
               items.add(new TimelineItem(request, request == config.selected, !config.isPremium && request.isLocked()));
            }

            ((TimelineAdapter)((LazyValue)this.first).getValue()).setItems(items);
            ((TimelineAdapter)((LazyValue)this.second).getValue()).setItems(items);
            ((FeedTimelineBinding)this.binding).timelineView.setTimelineDto(config);
         }
      }

   }
}
