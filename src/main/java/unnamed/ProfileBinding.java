/*
 * View binding that holds final references to eighteen views of one layout, each set once by a
 * constructor that does no checks; getRoot returns the outer ConstraintLayout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ProfileBinding implements ViewBinding {
    public final ImageView avatarImage;
    public final TextView countView;
    public final TextView dateView;
    public final MaterialButton button;
    public final AppCompatEditText editText;
    public final View dividerView;
    public final TextView footerView;
    public final ImageView iconImage;
    public final ConstraintLayout contentLayout;
    public final RecyclerView listView;
    public final TextView priceView;
    public final TextView statusView;
    public final ConstraintLayout rootLayout;
    public final RecyclerView secondaryList;
    public final TextView subtitleView;
    public final TextView detailView;
    public final TextView titleView;
    public final TextView valueView;

    /**
     * Arguments are assigned by position, not in field order. The first ConstraintLayout is the
     * root and the second is the content layout, and the first ImageView is iconImage and the
     * second avatarImage. The RecyclerViews go to listView then secondaryList, and the nine
     * TextViews fill title, subtitle, detail, price, date, status, count, value and footer in that
     * order. Swapping two arguments of the same type still compiles.
     */
    public ProfileBinding(ConstraintLayout constraintLayout, AppCompatEditText appCompatEditText, ConstraintLayout constraintLayout2, MaterialButton materialButton, ImageView imageView, ImageView imageView2, RecyclerView recyclerView, RecyclerView recyclerView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, View view) {
        this.rootLayout = constraintLayout;
        this.editText = appCompatEditText;
        this.contentLayout = constraintLayout2;
        this.button = materialButton;
        this.iconImage = imageView;
        this.avatarImage = imageView2;
        this.listView = recyclerView;
        this.secondaryList = recyclerView2;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.detailView = textView3;
        this.priceView = textView4;
        this.dateView = textView5;
        this.statusView = textView6;
        this.countView = textView7;
        this.valueView = textView8;
        this.footerView = textView9;
        this.dividerView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
