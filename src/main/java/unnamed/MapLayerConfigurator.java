/*
 * Configures storm map layers through a single Function1 whose behaviour is fixed by a kind byte
 * given at construction. Each kind either sets layer properties, fills an ExpressionBuilder with
 * arguments, or (kinds 0 to 2) builds nothing, and the building kinds return Unit. The icon image
 * expression is assembled by nesting: kind 25 builds the outer case list and hands its first three
 * branches to kinds 26, 27 and 28 through addCase. Those kinds then draw on the single-condition
 * kinds 3 to 22 and on NowSelectedFilter instances. A condition kind only appends a get and a
 * value, leaving the operator to the builder it fills.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MapLayerConfigurator implements Function1 {
   /**
    * Final, so each instance performs the same configuration on every invoke call.
    */
   public final byte kind;

   /**
    * The layer argument is not stored; this constructor only selects kind 23, the symbol layer
    * setup.
    */
   public MapLayerConfigurator(StormMapLayer layer) {
      this.kind = (byte)23;
   }

   public MapLayerConfigurator(byte kind) {
      this.kind = kind;
   }

   // Kinds 23 and 24 configure the symbol and cone line layers, 25 to 28 build the icon
   // image case expressions, the others add a single condition to an expression builder.
   @Override
   public final Object invoke(Object value) {
      Object result = null;
      ExpressionBuilder builder;
      switch(this.kind) {
      // Kinds 0 to 2 build nothing: kind 0 returns the argument's class, and kinds 1 and 2 return
      // Unit without touching the argument.
      case 0:
         result = value.getClass();
         break;
      case 1:
         result = Unit.INSTANCE;
         break;
      case 2:
         result = Unit.INSTANCE;
         break;
      case 3:
         // Appends a get of "category" with the integer 5. Kind 26 uses it as its last condition,
         // for the category 5 now-selected image.
         HashCodeUtilsKt.addGetInteger((ExpressionBuilder)value, "category", 5L);
         result = Unit.INSTANCE;
         break;
      // Kinds 4 to 11 are the conditions kind 27 passes to addEqual, in order: invest track, "TD",
      // "TS", then categories 1 to 5.
      case 4:
         builder = (ExpressionBuilder)value;
         builder.addGet("object_type");
         builder.addString("invest_track");
         result = Unit.INSTANCE;
         break;
      case 5:
         builder = (ExpressionBuilder)value;
         builder.addGet("type");
         builder.addString("TD");
         result = Unit.INSTANCE;
         break;
      case 6:
         builder = (ExpressionBuilder)value;
         builder.addGet("type");
         builder.addString("TS");
         result = Unit.INSTANCE;
         break;
      case 7:
         HashCodeUtilsKt.addGetInteger((ExpressionBuilder)value, "category", 1L);
         result = Unit.INSTANCE;
         break;
      case 8:
         HashCodeUtilsKt.addGetInteger((ExpressionBuilder)value, "category", 2L);
         result = Unit.INSTANCE;
         break;
      case 9:
         HashCodeUtilsKt.addGetInteger((ExpressionBuilder)value, "category", 3L);
         result = Unit.INSTANCE;
         break;
      case 10:
         HashCodeUtilsKt.addGetInteger((ExpressionBuilder)value, "category", 4L);
         result = Unit.INSTANCE;
         break;
      case 11:
         HashCodeUtilsKt.addGetInteger((ExpressionBuilder)value, "category", 5L);
         result = Unit.INSTANCE;
         break;
      // Kind 12 and kinds 15 to 21 append the same pairs as kinds 4 to 11. They are the instances
      // kind 28 uses for the selected images.
      case 12:
         builder = (ExpressionBuilder)value;
         builder.addGet("object_type");
         builder.addString("invest_track");
         result = Unit.INSTANCE;
         break;
      // Kinds 13 and 14 both append timedelta with 0. Kind 25 passes kind 13 to addEqual for the
      // now-and-selected test, while kind 28 invokes kind 14 on a "<" builder to test for past
      // features.
      case 13:
         HashCodeUtilsKt.addGetInteger((ExpressionBuilder)value, "timedelta", 0L);
         result = Unit.INSTANCE;
         break;
      case 14:
         HashCodeUtilsKt.addGetInteger((ExpressionBuilder)value, "timedelta", 0L);
         result = Unit.INSTANCE;
         break;
      case 15:
         builder = (ExpressionBuilder)value;
         builder.addGet("type");
         builder.addString("TD");
         result = Unit.INSTANCE;
         break;
      case 16:
         builder = (ExpressionBuilder)value;
         builder.addGet("type");
         builder.addString("TS");
         result = Unit.INSTANCE;
         break;
      case 17:
         HashCodeUtilsKt.addGetInteger((ExpressionBuilder)value, "category", 1L);
         result = Unit.INSTANCE;
         break;
      case 18:
         HashCodeUtilsKt.addGetInteger((ExpressionBuilder)value, "category", 2L);
         result = Unit.INSTANCE;
         break;
      case 19:
         HashCodeUtilsKt.addGetInteger((ExpressionBuilder)value, "category", 3L);
         result = Unit.INSTANCE;
         break;
      case 20:
         HashCodeUtilsKt.addGetInteger((ExpressionBuilder)value, "category", 4L);
         result = Unit.INSTANCE;
         break;
      case 21:
         HashCodeUtilsKt.addGetInteger((ExpressionBuilder)value, "category", 5L);
         result = Unit.INSTANCE;
         break;
      // Appends is_selected with true; kind 25 pairs it with kind 13 under "all".
      case 22:
         builder = (ExpressionBuilder)value;
         builder.addGet("is_selected");
         builder.addBoolean(true);
         result = Unit.INSTANCE;
         break;
      // Symbol layer setup: the filter keeps only features whose is_selected and allow_overlap are
      // both false, StormMapLayer.buildCaseExpression supplies the icon image, and icon overlap is
      // switched off.
      case 23:
         SymbolLayer symbolLayer = (SymbolLayer)value;
         ExpressionBuilder allFilter = new ExpressionBuilder("all");
         ExpressionBuilder notSelected = new ExpressionBuilder("==");
         notSelected.addGet("is_selected");
         notSelected.addBoolean(false);
         ExpressionValue notSelectedValue = notSelected.build();
         // Both built conditions go directly into the arguments list of the "all" builder, so the
         // filter needs both to hold.
         ArrayList filterArguments = allFilter.arguments;
         filterArguments.add(notSelectedValue);
         ExpressionBuilder noOverlap = new ExpressionBuilder("==");
         noOverlap.addGet("allow_overlap");
         noOverlap.addBoolean(false);
         filterArguments.add(noOverlap.build());
         symbolLayer.setFilter(allFilter.build());
         symbolLayer.setIconImageExpression(StormMapLayer.buildCaseExpression());
         symbolLayer.setIconAllowOverlap(false);
         result = Unit.INSTANCE;
         break;
      // Line layer setup: only features with object_type "cone" are drawn, as lines of width 3.0
      // in colour #17C7FF with the square cap and join style instances.
      case 24:
         LayerBuilder lineLayer = (LineLayerBuilder)value;
         ExpressionBuilder coneFilter = new ExpressionBuilder("==");
         coneFilter.addGet("object_type");
         coneFilter.addString("cone");
         ExpressionValue coneFilterValue = coneFilter.build();
         lineLayer.setProperty(new PropertyValue("filter", coneFilterValue));
         lineLayer.setProperty(new PropertyValue("line-color", "#17C7FF"));
         lineLayer.setProperty(new PropertyValue("line-width", 3.0D));
         lineLayer.setProperty(new PropertyValue("line-cap", SquareLineCap.INSTANCE));
         lineLayer.setProperty(new PropertyValue("line-join", LineJoinStyle.INSTANCE));
         result = Unit.INSTANCE;
         break;
      // Builds the icon image case list. Each condition added to arguments is followed by its
      // output, either a string or a nested case added with addCase, and the list ends with one
      // lone fallback. In a style case expression the first true condition picks the output, so
      // this order sets the priority. For example, a feature with timedelta 0 that is not selected
      // fails the first test, matches the second, and takes kind 27's image chosen by type or
      // category.
      case 25:
         ExpressionBuilder imageExpression = (ExpressionBuilder)value;
         ArrayList cases = imageExpression.arguments;
         ExpressionBuilder nowSelected = new ExpressionBuilder("all");
         nowSelected.addEqual(new MapLayerConfigurator((byte)13));
         nowSelected.addEqual(new MapLayerConfigurator((byte)22));
         // The combined now-and-selected test must come before the separate now and selected
         // tests, or one of those would match first and the now-selected images would never be
         // chosen.
         cases.add(nowSelected.build());
         imageExpression.addCase((Function1)(new MapLayerConfigurator((byte)26)));
         ExpressionBuilder isNow = new ExpressionBuilder("==");
         isNow.addGet("timedelta");
         isNow.addInteger(0L);
         cases.add(isNow.build());
         imageExpression.addCase((Function1)(new MapLayerConfigurator((byte)27)));
         ExpressionBuilder isSelected = new ExpressionBuilder("==");
         isSelected.addGet("is_selected");
         isSelected.addBoolean(true);
         cases.add(isSelected.build());
         imageExpression.addCase((Function1)(new MapLayerConfigurator((byte)28)));
         // A past feature reaches this test only when is_selected is not true, because a selected
         // past feature already took kind 28's branch, which has its own past test.
         ExpressionBuilder isPast = new ExpressionBuilder("<");
         isPast.addGet("timedelta");
         isPast.addInteger(0L);
         cases.add(isPast.build());
         imageExpression.addString("image_past");
         // Type tests come before the category tests, so a feature with type "TS" gets
         // image_tropical_storm even if it also has a category.
         ExpressionBuilder isDepression = new ExpressionBuilder("==");
         isDepression.addGet("type");
         isDepression.addString("TD");
         cases.add(isDepression.build());
         imageExpression.addString("image_tropical_depression");
         ExpressionBuilder isStorm = new ExpressionBuilder("==");
         isStorm.addGet("type");
         isStorm.addString("TS");
         cases.add(isStorm.build());
         imageExpression.addString("image_tropical_storm");
         // Categories 1 to 5 map one-to-one onto image_storm_1 to image_storm_5. Any other
         // category falls through to the fallback below.
         ExpressionBuilder isCategory1 = new ExpressionBuilder("==");
         isCategory1.addGet("category");
         isCategory1.addInteger(1L);
         cases.add(isCategory1.build());
         imageExpression.addString("image_storm_1");
         ExpressionBuilder isCategory2 = new ExpressionBuilder("==");
         isCategory2.addGet("category");
         isCategory2.addInteger(2L);
         cases.add(isCategory2.build());
         imageExpression.addString("image_storm_2");
         ExpressionBuilder isCategory3 = new ExpressionBuilder("==");
         isCategory3.addGet("category");
         isCategory3.addInteger(3L);
         cases.add(isCategory3.build());
         imageExpression.addString("image_storm_3");
         ExpressionBuilder isCategory4 = new ExpressionBuilder("==");
         isCategory4.addGet("category");
         isCategory4.addInteger(4L);
         cases.add(isCategory4.build());
         imageExpression.addString("image_storm_4");
         ExpressionBuilder isCategory5 = new ExpressionBuilder("==");
         isCategory5.addGet("category");
         isCategory5.addInteger(5L);
         cases.add(isCategory5.build());
         imageExpression.addString("image_storm_5");
         // Fallback output, used when no condition matched.
         imageExpression.addString("image_tropical_storm");
         result = Unit.INSTANCE;
         break;
      // Images for features that are both current and selected. The invest track test comes first,
      // then the NowSelectedFilter conditions 0 to 5 and kind 3 for category 5, each followed by
      // its image, with the selected tropical storm image as fallback.
      case 26:
         ExpressionBuilder nowSelectedImages = (ExpressionBuilder)value;
         // Kind 29 has no case of its own, so it takes the default branch and appends the invest
         // track condition.
         nowSelectedImages.addEqual(new MapLayerConfigurator((byte)29));
         nowSelectedImages.addString("image_invest_now_selected");
         nowSelectedImages.addEqual(new NowSelectedFilter((byte)0));
         nowSelectedImages.addString("image_tropical_depression_now_selected");
         nowSelectedImages.addEqual(new NowSelectedFilter((byte)1));
         nowSelectedImages.addString("image_tropical_storm_now_selected");
         nowSelectedImages.addEqual(new NowSelectedFilter((byte)2));
         nowSelectedImages.addString("image_storm_1_now_selected");
         nowSelectedImages.addEqual(new NowSelectedFilter((byte)3));
         nowSelectedImages.addString("image_storm_2_now_selected");
         nowSelectedImages.addEqual(new NowSelectedFilter((byte)4));
         nowSelectedImages.addString("image_storm_3_now_selected");
         nowSelectedImages.addEqual(new NowSelectedFilter((byte)5));
         nowSelectedImages.addString("image_storm_4_now_selected");
         nowSelectedImages.addEqual(new MapLayerConfigurator((byte)3));
         nowSelectedImages.addString("image_storm_5_now_selected");
         nowSelectedImages.addString("image_tropical_storm_now_selected");
         result = Unit.INSTANCE;
         break;
      // Images for current, unselected features: kinds 4 to 11 in order, each followed by its
      // image, with image_tropical_storm_now as fallback.
      case 27:
         ExpressionBuilder nowImages = (ExpressionBuilder)value;
         nowImages.addEqual(new MapLayerConfigurator((byte)4));
         nowImages.addString("image_invest_now");
         nowImages.addEqual(new MapLayerConfigurator((byte)5));
         nowImages.addString("image_tropical_depression_now");
         nowImages.addEqual(new MapLayerConfigurator((byte)6));
         nowImages.addString("image_tropical_storm_now");
         nowImages.addEqual(new MapLayerConfigurator((byte)7));
         nowImages.addString("image_storm_1_now");
         nowImages.addEqual(new MapLayerConfigurator((byte)8));
         nowImages.addString("image_storm_2_now");
         nowImages.addEqual(new MapLayerConfigurator((byte)9));
         nowImages.addString("image_storm_3_now");
         nowImages.addEqual(new MapLayerConfigurator((byte)10));
         nowImages.addString("image_storm_4_now");
         nowImages.addEqual(new MapLayerConfigurator((byte)11));
         nowImages.addString("image_storm_5_now");
         nowImages.addString("image_tropical_storm_now");
         result = Unit.INSTANCE;
         break;
      // Images for selected features that are not current. The invest track test comes before the
      // past test, so a past invest track still gets image_invest_selected rather than
      // image_past_selected.
      case 28:
         ExpressionBuilder selectedImages = (ExpressionBuilder)value;
         selectedImages.addEqual(new MapLayerConfigurator((byte)12));
         selectedImages.addString("image_invest_selected");
         MapLayerConfigurator pastCondition = new MapLayerConfigurator((byte)14);
         ArrayList selectedCases = selectedImages.arguments;
         // Built by hand rather than through addEqual, so that kind 14's timedelta and 0 sit under
         // "<" and the test reads timedelta < 0.
         ExpressionBuilder isPastSelected = new ExpressionBuilder("<");
         pastCondition.invoke(isPastSelected);
         selectedCases.add(isPastSelected.build());
         selectedImages.addString("image_past_selected");
         selectedImages.addEqual(new MapLayerConfigurator((byte)15));
         selectedImages.addString("image_tropical_depression_selected");
         selectedImages.addEqual(new MapLayerConfigurator((byte)16));
         selectedImages.addString("image_tropical_storm_selected");
         selectedImages.addEqual(new MapLayerConfigurator((byte)17));
         selectedImages.addString("image_storm_1_selected");
         selectedImages.addEqual(new MapLayerConfigurator((byte)18));
         selectedImages.addString("image_storm_2_selected");
         selectedImages.addEqual(new MapLayerConfigurator((byte)19));
         selectedImages.addString("image_storm_3_selected");
         selectedImages.addEqual(new MapLayerConfigurator((byte)20));
         selectedImages.addString("image_storm_4_selected");
         selectedImages.addEqual(new MapLayerConfigurator((byte)21));
         selectedImages.addString("image_storm_5_selected");
         selectedImages.addString("image_tropical_storm_selected");
         result = Unit.INSTANCE;
         break;
      // Any kind without its own case, including 29, appends the invest track condition, the same
      // pair as kinds 4 and 12.
      default:
         builder = (ExpressionBuilder)value;
         builder.addGet("object_type");
         builder.addString("invest_track");
         result = Unit.INSTANCE;
      }

      return result;
   }
}
