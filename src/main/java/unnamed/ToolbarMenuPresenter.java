/*
 * Lets a Toolbar show one menu item's action view in place of its normal children. expandItem
 * attaches toolbar.z and the item's action view to the toolbar, moves every other child except
 * toolbar.d into toolbar.b0, and marks the item as expanded. collapseItem reverses this and puts
 * the saved children back. expandedItem is the shared state: initForMenu collapses it on the old
 * menu before switching menus, and updateMenuItems collapses it once it is no longer in the
 * current menu.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements MenuViewPresenter {
    public final Toolbar toolbar;
    public Target menu;
    /**
     * Set by expandItem and cleared by collapseItem, so it is non-null only while an action view
     * is shown.
     */
    public MenuEntry expandedItem;

    @Override
    public final void initForMenu(Context context, Target menu) {
        MenuEntry menuItem;
        Target target = this.menu;
        // Collapsing on the previous menu first stops the toolbar from keeping an action view for
        // a menu it no longer presents.
        if (target != null && (menuItem = this.expandedItem) != null) {
            target.collapseActionView(menuItem);
        }
        this.menu = menu;
    }

    @Override
    public final void updateMenuItems() {
        if (this.expandedItem != null) {
            Target target = this.menu;
            if (target != null) {
                // Compares items by identity; one match means the expanded item is still present
                // and nothing changes.
                int size = target.items.size();
                for (int i = 0; i < size; i++) {
                    if (this.menu.getItem(i) == this.expandedItem) {
                        return;
                    }
                }
            }
            // Reached both when the item is gone from the menu and when no menu is set.
            collapseItem(this.expandedItem);
        }
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean expandItem(MenuEntry menuItem) {
        Toolbar toolbar = this.toolbar;
        toolbar.c();
        ViewParent parent = toolbar.z.getParent();
        // A view can have only one parent, and addView throws if it is still attached elsewhere,
        // so it is detached first unless it is already the toolbar's child.
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.z);
            }
            toolbar.addView(toolbar.z);
        }
        View actionView = menuItem.getActionView();
        toolbar.C = actionView;
        this.expandedItem = menuItem;
        ViewParent actionParent = actionView.getParent();
        if (actionParent != toolbar) {
            if (actionParent instanceof ViewGroup) {
                ((ViewGroup) actionParent).removeView(toolbar.C);
            }
            ToolbarLayoutParams layoutParams = Toolbar.h();
            // Keeps only the vertical gravity bits of toolbar.H (mask 112) and adds Gravity.START
            // (8388611).
            layoutParams.gravity = (toolbar.H & 112) | 8388611;
            // viewType 2 marks the action view so that the loop below keeps it.
            layoutParams.viewType = 2;
            toolbar.C.setLayoutParams(layoutParams);
            toolbar.addView(toolbar.C);
        }
        // Walks backward so that removing a child at the current index never shifts the indices
        // still to be visited.
        for (int childCount = toolbar.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = toolbar.getChildAt(childCount);
            if (((ToolbarLayoutParams) childAt.getLayoutParams()).viewType != 2 && childAt != toolbar.d) {
                toolbar.removeViewAt(childCount);
                toolbar.b0.add(childAt);
            }
        }
        toolbar.requestLayout();
        // The flag is set before onItemsChanged so that the menu sees the item's new state.
        menuItem.actionViewExpanded = true;
        menuItem.menu.onItemsChanged(false);
        View expandedView = toolbar.C;
        if (expandedView instanceof CollapsibleView) {
            ((CollapsibleViewWrapper) expandedView).wrapped.onActionViewExpanded();
        }
        toolbar.u();
        return true;
    }

    @Override
    public final boolean collapseItem(MenuEntry menuItem) {
        Toolbar toolbar = this.toolbar;
        View view = toolbar.C;
        if (view instanceof CollapsibleView) {
            ((CollapsibleViewWrapper) view).wrapped.onActionViewCollapsed();
        }
        toolbar.removeView(toolbar.C);
        toolbar.removeView(toolbar.z);
        toolbar.C = null;
        ArrayList arrayList = toolbar.b0;
        // Expand stored the children from last to first; adding them from the end of the list back
        // restores the original order, for example [C, B, A] is re-added as A, B, C.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            toolbar.addView((View) arrayList.get(size));
        }
        arrayList.clear();
        // Cleared before requestLayout so that a later updateMenuItems call does not try to
        // collapse the same item again.
        this.expandedItem = null;
        toolbar.requestLayout();
        menuItem.actionViewExpanded = false;
        menuItem.menu.onItemsChanged(false);
        toolbar.u();
        return true;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuGroup subMenu) {
        return false;
    }

    @Override
    public final void onCloseMenu(Target target, boolean z) {
    }

    public ToolbarMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
