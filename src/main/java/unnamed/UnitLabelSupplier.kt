/*
 * Returns a short unit label from UserSettings chosen by kind: distance for 0, precipitation for
 * 1, wind speed for 2, temperature for 3 and clock format for 4, with kinds 5 to 8 repeating 1 to
 * 4 and any other kind giving the distance label.
 */
package unnamed

class UnitLabelSupplier(val settings: UserSettings, val kind: Byte) : Function0<String?> {

    /**
     * Comparisons are exact, so any precipitation unit other than "inches" gives mm and any
     * temperature unit other than "fahrenheit" gives c; an unknown wind speed unit is reported to
     * UnexpectedValues and returns null.
     */
    override fun invoke(): String? =
        if(kind==0.toByte())if (settings.useMiles)"miles"else"metric"else if(kind==1.toByte())if(settings.precipitationUnit=="inches")"inch"else"mm"else if(kind==2.toByte())when(settings.windSpeedUnit){"m/s"->"mps"
            "mph"->"mph"
            "km/h"->"kph"
            "knot"->"knots"
            else->{UnexpectedValues.report(settings.windSpeedUnit,"Unknown wind speed unit=");null}
        }else if(kind==3.toByte())if(settings.temperatureUnit=="fahrenheit")"f"else"c"else if(kind==4.toByte())if (settings.use24Hour)"24"else"12"else if(kind==5.toByte())if(settings.precipitationUnit=="inches")"inch"else"mm"else if(kind==6.toByte())when(settings.windSpeedUnit){"m/s"->"mps"
            "mph"->"mph"
            "km/h"->"kph"
            "knot"->"knots"
            else->{UnexpectedValues.report(settings.windSpeedUnit,"Unknown wind speed unit=");null}
        }else if(kind==7.toByte())if(settings.temperatureUnit=="fahrenheit")"f"else"c"else if(kind==8.toByte())if (settings.use24Hour)"24"else"12"else if (settings.useMiles)"miles"else"metric"
}
