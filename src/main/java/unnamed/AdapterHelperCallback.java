/*
 * Bridges adapter update operations to one RecyclerView by reading and rewriting the view holders
 * of its unfiltered children (reached through recyclerView.x) and of the recycler's cached views.
 * dispatchUpdate forwards an operation by its type code. The offset and mark methods patch holder
 * positions and flags in place, then set boolean fields on the RecyclerView. The fling, velocity
 * and stop methods pick a scroll axis from recyclerView.H and hand the work to the RecyclerView.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public final class AdapterHelperCallback implements UpdateCallback {
   public final RecyclerView recyclerView;

   public AdapterHelperCallback(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
   }

   /**
    * Routes by type code: 1 goes to onItemsAdded, 2 to onItemsRemoved, 4 to onItemsUpdated and 8
    * to onItemsMoved, each given the op's positionStart and itemCount; any other code is ignored
    * without error.
    */
   public void dispatchUpdate(UpdateOp updateOp) {
      byte type = updateOp.type;
      RecyclerView recyclerView = this.recyclerView;
      if(type != 1) {
         if(type != 2) {
            if(type != 4) {
               if (type == 8) {
                  recyclerView.H.onItemsMoved(updateOp.positionStart, updateOp.itemCount);
               }
            } else {
               recyclerView.H.onItemsUpdated(updateOp.positionStart, updateOp.itemCount);
            }
         } else {
            recyclerView.H.onItemsRemoved(updateOp.positionStart, updateOp.itemCount);
         }
      } else {
         recyclerView.H.onItemsAdded(updateOp.positionStart, updateOp.itemCount);
      }

   }

   /**
    * Returns the first holder at this position that is neither null nor removed and whose view is
    * not in hiddenViews. A match with a hidden view is only remembered, and the check after the
    * loop finds it still hidden, so null comes back (with a log line when RecyclerView.X0 is
    * true), as it does when nothing matches.
    */
   public BaseViewHolder findViewHolderForPosition(int position) {
      RecyclerView recyclerView = this.recyclerView;
      int childCount = recyclerView.x.getUnfilteredChildCount();
      BaseViewHolder hiddenHolder = null;
      for (int i = 0; i < childCount; i++) {
         BaseViewHolder holder = RecyclerView.N(recyclerView.x.getUnfilteredChildAt(i));
         if ((holder != null) && (!holder.isRemovedHolder()) && (holder.position == position)) {
            // a holder whose view is not hidden wins at once
            if (!recyclerView.x.hiddenViews.contains(holder.itemView)) {
               return holder;
            }
            hiddenHolder = holder;
         }
      }

      BaseViewHolder result = hiddenHolder;
      if(hiddenHolder != null) {
         if(recyclerView.x.hiddenViews.contains(hiddenHolder.itemView)) {
            if(RecyclerView.X0) {
               Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden");
            }

            result = null;
         }
      }

      return result;
   }

   /**
    * Touches the half-open range [positionStart, positionStart + itemCount): for 3 and 2 that is
    * positions 3 and 4 only. Invalid attached holders are skipped, while cached holders are
    * matched by position alone.
    */
   public void markViewHoldersUpdated(int positionStart, int itemCount, Object payload) {
      RecyclerView recyclerView = this.recyclerView;
      int childCount = recyclerView.x.getUnfilteredChildCount();
      int positionEnd = positionStart + itemCount;

      for(int i = 0; i < childCount; ++i) {
         View child = recyclerView.x.getUnfilteredChildAt(i);
         BaseViewHolder holder = RecyclerView.N(child);
         if(holder != null && !holder.isInvalidHolder()) {
            int position = holder.position;
            if(position >= positionStart && position < positionEnd) {
               holder.addFlags(2);
               // A null payload sets flag 1024, and once that flag is set later payloads for the
               // holder are no longer stored, because the else branch appends only while it is
               // clear.
               if(payload == null) {
                  holder.addFlags(1024);
               } else if((holder.flags & 1024) == 0) {
                  // The list is built on first use, and unmodifiedPayloads is a read-only view of
                  // that same list, so later adds show through it.
                  if(holder.payloads == null) {
                     holder.payloads = new ArrayList();
                     holder.unmodifiedPayloads = Collections.unmodifiableList(holder.payloads);
                  }

                  holder.payloads.add(payload);
               }

               ((LayoutParams)child.getLayoutParams()).insetsDirty = true;
            }
         }
      }

      Recycler recycler = recyclerView.i;
      ArrayList cachedViews = recycler.cachedViews;

      // Walks from the end so that, if recycleCachedViewAt takes the entry out of cachedViews, the
      // indices still to visit stay valid.
      for(int index = cachedViews.size() - 1; index >= 0; --index) {
         BaseViewHolder cachedHolder = (BaseViewHolder)cachedViews.get(index);
         int cachedPosition;
         if(cachedHolder != null && (cachedPosition = cachedHolder.position) >= positionStart && cachedPosition < positionEnd) {
            cachedHolder.addFlags(2);
            recycler.recycleCachedViewAt(index);
         }
      }

      recyclerView.F0 = true;
   }

   /**
    * Shifts holders at or after positionStart up by itemCount: inserting 2 at 5 moves a holder at
    * 5 to 7 and one at 9 to 11, while one at 4 stays. Invalid attached holders are skipped, but
    * cached holders are not.
    */
   public void offsetPositionRecordsForInsert(int positionStart, int itemCount) {
      RecyclerView recyclerView = this.recyclerView;
      int childCount = recyclerView.x.getUnfilteredChildCount();

      for(int i = 0; i < childCount; ++i) {
         BaseViewHolder holder = RecyclerView.N(recyclerView.x.getUnfilteredChildAt(i));
         if(holder != null && !holder.isInvalidHolder() && holder.position >= positionStart) {
            if(RecyclerView.X0) {
               Log.d("RecyclerView", "offsetPositionRecordsForInsert attached child " + i + " holder " + holder + " now at position " + (holder.position + itemCount));
            }

            holder.offsetPosition(itemCount, false);
            // Set only when an attached holder shifts; shifting cached holders alone leaves it as
            // it was.
            recyclerView.B0.structureChanged = true;
         }
      }

      ArrayList cachedViews = recyclerView.i.cachedViews;
      int cachedCount = cachedViews.size();

      for(int index = 0; index < cachedCount; ++index) {
         BaseViewHolder cachedHolder = (BaseViewHolder)cachedViews.get(index);
         if(cachedHolder != null && cachedHolder.position >= positionStart) {
            if(RecyclerView.X0) {
               Log.d("RecyclerView", "offsetPositionRecordsForInsert cached " + index + " holder " + cachedHolder + " now at position " + (cachedHolder.position + itemCount));
            }

            cachedHolder.offsetPosition(itemCount, false);
         }
      }

      recyclerView.requestLayout();
      recyclerView.E0 = true;
   }

   /**
    * Only holders in the closed range between from and to move: the one at from jumps by to - from
    * and the rest step one place toward the gap. For 2 to 5, positions 2,3,4,5 become 5,2,3,4; for
    * 5 to 2 they become 3,4,5,2. Attached holders are not filtered by validity here.
    */
   public void offsetPositionRecordsForMove(int from, int to) {
      RecyclerView recyclerView = this.recyclerView;
      int childCount = recyclerView.x.getUnfilteredChildCount();
      // Stays -1 for a forward move and becomes 1 in the backward branch below, matching
      // inBetweenOffset.
      int cachedInBetweenOffset = -1;
      int start;
      int end;
      int inBetweenOffset;
      if(from < to) {
         start = from;
         end = to;
         inBetweenOffset = -1;
      } else {
         end = from;
         start = to;
         inBetweenOffset = 1;
      }

      for(int i = 0; i < childCount; ++i) {
         BaseViewHolder holder = RecyclerView.N(recyclerView.x.getUnfilteredChildAt(i));
         if(holder != null) {
            int position = holder.position;
            if(position >= start && position <= end) {
               if(RecyclerView.X0) {
                  Log.d("RecyclerView", "offsetPositionRecordsForMove attached child " + i + " holder " + holder);
               }

               // When from equals to, the offset is zero and nothing shifts.
               if(holder.position == from) {
                  holder.offsetPosition(to - from, false);
               } else {
                  holder.offsetPosition(inBetweenOffset, false);
               }

               recyclerView.B0.structureChanged = true;
            }
         }
      }

      ArrayList cachedViews = recyclerView.i.cachedViews;
      int cachedStart;
      int cachedEnd;
      if(from < to) {
         cachedStart = from;
         cachedEnd = to;
      } else {
         cachedEnd = from;
         cachedStart = to;
         cachedInBetweenOffset = 1;
      }

      int cachedCount = cachedViews.size();

      for(int index = 0; index < cachedCount; ++index) {
         BaseViewHolder cachedHolder = (BaseViewHolder)cachedViews.get(index);
         if(cachedHolder != null) {
            int position = cachedHolder.position;
            if(position >= cachedStart && position <= cachedEnd) {
               if(position == from) {
                  cachedHolder.offsetPosition(to - from, false);
               } else {
                  cachedHolder.offsetPosition(cachedInBetweenOffset, false);
               }

               if(RecyclerView.X0) {
                  Log.d("RecyclerView", "offsetPositionRecordsForMove cached child " + index + " holder " + cachedHolder);
               }
            }
         }
      }

      recyclerView.requestLayout();
      recyclerView.E0 = true;
   }

   /**
    * Vertical wins when recyclerView.H reports both axes. The float is truncated, so a velocity of
    * 0.7 becomes 0 and the method returns false without calling p0 or J, just as when neither axis
    * scrolls.
    */
   @Override
   public boolean fling(float velocity) {
      RecyclerView recyclerView = this.recyclerView;
      int velocityY;
      int velocityX;
      if (recyclerView.H.canScrollVertically()) {
         velocityY = (int)velocity;
         velocityX = 0;
      } else if (recyclerView.H.canScrollHorizontally()) {
         velocityX = (int)velocity;
         velocityY = 0;
      } else {
         velocityX = 0;
         velocityY = 0;
      }
      if ((velocityX == 0) && (velocityY == 0)) {
         return false;
      }
      recyclerView.p0();
      return recyclerView.J(velocityX, velocityY, 0, Integer.MAX_VALUE);
   }

   /**
    * Vertical takes precedence, giving the negated w0; horizontal gives the negated v0; a layout
    * scrolling neither way gives 0.
    */
   @Override
   public float getFlingVelocity() {
      RecyclerView recyclerView = this.recyclerView;
      if(recyclerView.H.canScrollVertically()) {
         return -recyclerView.w0;
      } else {
         return recyclerView.H.canScrollHorizontally()?-recyclerView.v0:0.0F;
      }
   }

   /**
    * Makes the same p0 call that fling makes before it starts.
    */
   @Override
   public void stopScroll() {
      this.recyclerView.p0();
   }
}
