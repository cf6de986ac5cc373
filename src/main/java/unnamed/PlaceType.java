package unnamed;

/**
 * The {@link PlaceType} class represents varying levels of specificity that
 * locations can belong to.
 */
public enum PlaceType {
    /**
     * Declaration order fixes each constant's ordinal() and compareTo order.
     */
    COUNTRY,
    REGION,
    POSTCODE,
    DISTRICT,
    PLACE,
    LOCALITY,
    NEIGHBORHOOD,
    STREET,
    ADDRESS,
    POI,
    CATEGORY;
}
