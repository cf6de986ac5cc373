/*
 * ArrayAdapter with two behaviours picked by the constructor and stored in kind. The array
 * constructor (kind 0) keeps the default views but uses positions as ids and reports them stable.
 * The list constructor (kind 1) renders StormData rows from holder_storm, showing the storm's name
 * and an icon chosen by its type and, in one type branch, by its category. For the other kind each
 * method falls back to ArrayAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalix.weather.rainbow.ai.R;

import java.util.List;

public final class StormAdapter
        extends ArrayAdapter {
    public final byte kind;

    public StormAdapter(int resource, Context context, List list) {
        super(context, resource, list);
        this.kind = 1;
    }

    public StormAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.kind = 0;
    }

    @Override
    public long getItemId(int n) {
        // Kind 0 uses the position as the id, e.g. row 3 has id 3.
        switch (this.kind) {
            default: {
                return super.getItemId(n);
            }
            case 0: {
                return n;
            }
        }
    }

    @Override
    public View getView(int n, View view, ViewGroup viewGroup) {
        switch (this.kind) {
            default: {
                return super.getView(n, view, viewGroup);
            }
            case 1: {
                // getClass() rejects a null parent with NullPointerException.
                viewGroup.getClass();
                StormData stormData = (StormData) this.getItem(n);
                // A recycled row is reused; otherwise one is inflated with the parent used only
                // for layout params, not attached to it.
                if (view == null) {
                    view = LayoutInflater.from(this.getContext()).inflate(R.layout.holder_storm, viewGroup, false);
                }
                String name;
                // A missing item or a null name shows "Unknown".
                if (stormData == null || (name = stormData.name) == null) {
                    name = "Unknown";
                }
                ((TextView) view.findViewById(R.id.text_view)).setText(name);
                Number icon = null;
                StormType type = stormData != null ? stormData.type : null;
                // The switch map turns the type's ordinal into a branch number; a null item or
                // type gives -1, which matches no branch and leaves no icon. Branch 1 is the
                // invest icon, 3 the tropical storm icon, 4 the tropical depression icon, and 2
                // picks by category.
                int typeIndex = type == null ? -1 : StormSwitchMaps.$SwitchMap$unnamed$StormType[type.ordinal()];
                if (typeIndex != 1) {
                    if (typeIndex != 2) {
                        if (typeIndex != 3) {
                            if (typeIndex == 4) {
                                icon = R.drawable.ic_storm_tropical_depression;
                            }
                        } else {
                            icon = R.drawable.ic_storm_tropical_storm;
                        }
                    } else {
                        // stormData is non-null here because branch 2 needs a type read from it.
                        StormCategory category = stormData.category;
                        int categoryIndex = category == null ? -1 : StormSwitchMaps.$SwitchMap$unnamed$StormCategory[category.ordinal()];
                        // Categories 1 to 5 pick the matching numbered icon and a null category
                        // (-1) leaves none; any other mapped value ends in throwNoWhenBranch.
                        switch (categoryIndex) {
                            default: {
                                SdkCallbacks.throwNoWhenBranch();
                                return null;
                            }
                            case 5: {
                                icon = R.drawable.ic_storm_5;
                                break;
                            }
                            case 4: {
                                icon = R.drawable.ic_storm_4;
                                break;
                            }
                            case 3: {
                                icon = R.drawable.ic_storm_3;
                                break;
                            }
                            case 2: {
                                icon = R.drawable.ic_storm_2;
                                break;
                            }
                            case 1: {
                                icon = R.drawable.ic_storm_1;
                                break;
                            }
                            case -1: {
                                break;
                            }
                        }
                    }
                } else {
                    icon = R.drawable.ic_storm_invest;
                }
                // With no icon, the image is cleared so a recycled row shows no previous image.
                if (icon != null) {
                    ((ImageView) view.findViewById(R.id.image_view)).setImageResource(icon.intValue());
                } else {
                    ((ImageView) view.findViewById(R.id.image_view)).setImageDrawable(null);
                }
                return view;
            }
        }
    }

    @Override
    public boolean hasStableIds() {
        // Kind 0 declares its position ids stable; kind 1 keeps ArrayAdapter's answer.
        switch (this.kind) {
            default: {
                return super.hasStableIds();
            }
            case 0: {
                return true;
            }
        }
    }
}
