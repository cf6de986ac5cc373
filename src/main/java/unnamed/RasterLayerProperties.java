/*
 * Holds one observable state per raster layer style property and, during composition, hands each
 * one to PropertyWriters.createPropertyWriter with its style key and the layer from a LayerSpec.
 * The constructor seeds every state with a shared default instance, except rasterSpec, which gets
 * its own new RasterSpecValue. writeProperties passes 30 of the 31 states, all but rasterSpec, in
 * a fixed order. It is skipped as a whole when neither the LayerSpec nor this object changed.
 */
package unnamed;

public final class RasterLayerProperties {
    /**
     * Every field is final, so a property changes by setting a new value on its state, never by
     * replacing the state itself.
     */
    public final ParcelableMutableState filter;
    public final ParcelableMutableState maxZoom;
    public final ParcelableMutableState minZoom;
    public final ParcelableMutableState rasterArrayBand;
    public final ParcelableMutableState rasterBrightnessMax;
    public final ParcelableMutableState rasterBrightnessMaxTransition;
    public final ParcelableMutableState rasterBrightnessMin;
    public final ParcelableMutableState rasterBrightnessMinTransition;
    public final ParcelableMutableState rasterColor;
    public final ParcelableMutableState rasterColorMix;
    public final ParcelableMutableState rasterColorMixTransition;
    public final ParcelableMutableState rasterColorRange;
    public final ParcelableMutableState rasterColorRangeTransition;
    public final ParcelableMutableState rasterColorUseTheme;
    public final ParcelableMutableState rasterContrast;
    public final ParcelableMutableState rasterContrastTransition;
    public final ParcelableMutableState rasterElevation;
    public final ParcelableMutableState rasterElevationTransition;
    public final ParcelableMutableState rasterEmissiveStrength;
    public final ParcelableMutableState rasterEmissiveStrengthTransition;
    public final ParcelableMutableState rasterFadeDuration;
    public final ParcelableMutableState rasterHueRotate;
    public final ParcelableMutableState rasterHueRotateTransition;
    public final ParcelableMutableState rasterOpacity;
    public final ParcelableMutableState rasterOpacityTransition;
    public final ParcelableMutableState rasterResampling;
    public final ParcelableMutableState rasterSaturation;
    public final ParcelableMutableState rasterSaturationTransition;
    public final ParcelableMutableState rasterSpec;
    public final ParcelableMutableState sourceLayer;
    public final ParcelableMutableState visibility;

    /**
     * Defaults are shared rather than made per field: nine states start with ColorValue.b, ten
     * with Transition.b, three with FloatValue.b and two with LongValue.b, so the states in each
     * group begin by referring to the same object.
     */
    public RasterLayerProperties() {
        FloatValue floatValue = FloatValue.b;
        ColorValue colorValue = ColorValue.b;
        Transition transition = Transition.b;
        BooleanValue booleanValue = BooleanValue.b;
        EnumValue enumValue = EnumValue.b;
        DoubleRangeValue doubleRangeValue = DoubleRangeValue.b;
        ResamplingValue resamplingValue = ResamplingValue.b;
        VisibilityValue visibilityValue = VisibilityValue.b;
        LongValue longValue = LongValue.b;
        FilterState filterState = FilterState.b;
        // rasterSpec is the only state given a newly created value.
        this.rasterSpec = AppHelpers2.createMutableState(new RasterSpecValue());
        this.rasterArrayBand = AppHelpers2.createMutableState(floatValue);
        this.rasterBrightnessMax = AppHelpers2.createMutableState(colorValue);
        this.rasterBrightnessMaxTransition = AppHelpers2.createMutableState(transition);
        this.rasterBrightnessMin = AppHelpers2.createMutableState(colorValue);
        this.rasterBrightnessMinTransition = AppHelpers2.createMutableState(transition);
        this.rasterColor = AppHelpers2.createMutableState(booleanValue);
        this.rasterColorUseTheme = AppHelpers2.createMutableState(floatValue);
        this.rasterColorMix = AppHelpers2.createMutableState(enumValue);
        this.rasterColorMixTransition = AppHelpers2.createMutableState(transition);
        this.rasterColorRange = AppHelpers2.createMutableState(doubleRangeValue);
        this.rasterColorRangeTransition = AppHelpers2.createMutableState(transition);
        this.rasterContrast = AppHelpers2.createMutableState(colorValue);
        this.rasterContrastTransition = AppHelpers2.createMutableState(transition);
        this.rasterElevation = AppHelpers2.createMutableState(colorValue);
        this.rasterElevationTransition = AppHelpers2.createMutableState(transition);
        this.rasterEmissiveStrength = AppHelpers2.createMutableState(colorValue);
        this.rasterEmissiveStrengthTransition = AppHelpers2.createMutableState(transition);
        this.rasterFadeDuration = AppHelpers2.createMutableState(colorValue);
        this.rasterHueRotate = AppHelpers2.createMutableState(colorValue);
        this.rasterHueRotateTransition = AppHelpers2.createMutableState(transition);
        this.rasterOpacity = AppHelpers2.createMutableState(colorValue);
        this.rasterOpacityTransition = AppHelpers2.createMutableState(transition);
        this.rasterResampling = AppHelpers2.createMutableState(resamplingValue);
        this.rasterSaturation = AppHelpers2.createMutableState(colorValue);
        this.rasterSaturationTransition = AppHelpers2.createMutableState(transition);
        this.visibility = AppHelpers2.createMutableState(visibilityValue);
        this.minZoom = AppHelpers2.createMutableState(longValue);
        this.maxZoom = AppHelpers2.createMutableState(longValue);
        this.sourceLayer = AppHelpers2.createMutableState(floatValue);
        this.filter = AppHelpers2.createMutableState(filterState);
    }

    /**
     * Restartable group; i carries the change flags for layerSpec in bits 1-3 and for this in bits
     * 4-6.
     */
    public final void writeProperties(LayerSpec layerSpec, Composer composer, int i) {
        int i2;
        // Calling getClass on layerSpec makes a null argument fail here with a
        // NullPointerException.
        layerSpec.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-432756223);
        // An uncertain layerSpec slot is resolved through the composer to 4 (changed) or 2
        // (unchanged); the same is done for this, with 32 or 16.
        if ((i & 14) == 0) {
            if (composerImpl.changed(layerSpec)) {
                i2 = 4;
            } else {
                i2 = 2;
            }
            i2 |= i;
        } else {
            i2 = i;
        }
        if ((i & 112) == 0) {
            i2 |= composerImpl.changed(this) ? 32 : 16;
        }
        // Mask 91 keeps bits 0, 1, 3, 4 and 6, and the result is 18 only when the unchanged
        // markers 2 and 16 are set and bits 0, 3 and 6 are clear. For example, i2 = 18 with a
        // skipping composer skips every writer, while i2 = 20 (layerSpec changed) masks to 16 and
        // runs them.
        if ((i2 & 91) != 18 || !composerImpl.getSkipping()) {
            // Each call writes one state under its style key into the same layer taken from
            // layerSpec. Keep this order identical on every pass, because composable calls that
            // share a composer are matched by their call position.
            ListSanitizer listSanitizer = layerSpec.layer;
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterArrayBand, "raster-array-band", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterBrightnessMax, "raster-brightness-max", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterBrightnessMaxTransition, "raster-brightness-max-transition", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterBrightnessMin, "raster-brightness-min", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterBrightnessMinTransition, "raster-brightness-min-transition", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterColor, "raster-color", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterColorUseTheme, "raster-color-use-theme", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterColorMix, "raster-color-mix", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterColorMixTransition, "raster-color-mix-transition", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterColorRange, "raster-color-range", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterColorRangeTransition, "raster-color-range-transition", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterContrast, "raster-contrast", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterContrastTransition, "raster-contrast-transition", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterElevation, "raster-elevation", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterElevationTransition, "raster-elevation-transition", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterEmissiveStrength, "raster-emissive-strength", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterEmissiveStrengthTransition, "raster-emissive-strength-transition", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterFadeDuration, "raster-fade-duration", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterHueRotate, "raster-hue-rotate", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterHueRotateTransition, "raster-hue-rotate-transition", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterOpacity, "raster-opacity", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterOpacityTransition, "raster-opacity-transition", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterResampling, "raster-resampling", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterSaturation, "raster-saturation", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.rasterSaturationTransition, "raster-saturation-transition", composerImpl, 384);
            // visibility, minzoom, maxzoom, source-layer and filter are written under plain keys
            // with no raster- prefix; minZoom and maxZoom start from the same LongValue.b.
            PropertyWriters.createPropertyWriter(listSanitizer, this.visibility, "visibility", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.minZoom, "minzoom", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.maxZoom, "maxzoom", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.sourceLayer, "source-layer", composerImpl, 384);
            PropertyWriters.createPropertyWriter(listSanitizer, this.filter, "filter", composerImpl, 384);
        } else {
            // Skips every writer, keeping what the previous pass composed for this group.
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope recomposeScopeR = composerImpl.endRestartGroup();
        if (recomposeScopeR != null) {
            // The restart block captures the original flags, this and layerSpec, so this group can
            // be recomposed on its own with the same arguments.
            recomposeScopeR.updateBlock = new MapComposableLambda((byte) 2, i, this, layerSpec);
        }
    }
}
