package unnamed;

/**
 * Lists the sides and centre lines a constraint can attach to, with NONE for no anchor.
 */
public enum ConstraintAnchorType {

   NONE,
   LEFT,
   TOP,
   RIGHT,
   BOTTOM,
   BASELINE,
   CENTER,
   CENTER_X,
   CENTER_Y;
}
