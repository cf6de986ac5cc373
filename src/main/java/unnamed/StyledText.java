/*
 * Wraps styled text and its layout options into a TextCue, paired with a line limit.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class StyledText {
   public static final SortComparator DEFAULT_MARKER = new SortComparator((byte)2);
   public final TextCue layout;
   public final int lineLimit;

   public StyledText(SpannableStringBuilder text, Layout.Alignment alignment, float line, int lineType, float lineSpacing, int textSizeType, boolean linePosition, int textColor, int lineLimit) {
      // When linePosition is true, the text color is also passed to TextCue as the background
      // color; otherwise -16777216 is passed.
      int backgroundColor = linePosition ? textColor : -16777216;
      TextCue cue = new TextCue(text, alignment, null, null, line, 0, lineType, lineSpacing, textSizeType, Integer.MIN_VALUE, -3.4028235E38F, -3.4028235E38F, -3.4028235E38F, linePosition, backgroundColor, Integer.MIN_VALUE, 0.0F);
      this.layout = cue;
      this.lineLimit = lineLimit;
   }
}
