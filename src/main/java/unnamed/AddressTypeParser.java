/*
 * Turns a lower-case address type string into its AddressType constant; any string not listed is
 * logged and mapped to AddressType.UNKNOWN, so a call either returns a constant or throws.
 */
package unnamed;

public final class AddressTypeParser {
    public static AddressType parseAddressType(String value) {
        // Matching uses String.equals, so case matters and "Country" falls to the default branch.
        // A null value throws NullPointerException here, before anything is logged.
        switch (value) {
            case "address":
                return AddressType.ADDRESS;
            case "region":
                return AddressType.REGION;
            case "street":
                return AddressType.STREET;
            case "unknown":
                return AddressType.UNKNOWN;
            case "poi":
                return AddressType.POI;
            case "block":
                return AddressType.BLOCK;
            case "place":
                return AddressType.PLACE;
            case "district":
                return AddressType.DISTRICT;
            case "neighborhood":
                return AddressType.NEIGHBORHOOD;
            case "postcode":
                return AddressType.POSTCODE;
            case "country":
                return AddressType.COUNTRY;
            case "locality":
                return AddressType.LOCALITY;
            default:
                break;
        }

        Log2.log(new UnknownAddressTypeAction(value, (byte) 3));
        return AddressType.UNKNOWN;
    }
}
