/*
 * Calls one of target's numbered content methods with item and composer, chosen by kind. Values 0
 * through 28 go to the method with the same number, and any other value goes to
 * defaultKindContent.
 */
package unnamed

/**
 * kind is fixed at construction, so each instance always calls the same target method; the third
 * argument is not stored.
 */
class ItemActionLambda(
    val target: AnnotationStore,
    val item: ItemHolder,
    unused: Int,
    val kind: Byte
) : (UiComposer, Int) -> Unit {
    /**
     * The incoming changed flags are ignored, and every call passes the fixed value 9.
     */
    override fun invoke(composer: UiComposer, changed: Int) {
        when (kind.toInt()) {
            0 -> target.kindContent0(item, composer, 9)
            1 -> target.kindContent1(item, composer, 9)
            2 -> target.kindContent2(item, composer, 9)
            3 -> target.kindContent3(item, composer, 9)
            4 -> target.kindContent4(item, composer, 9)
            5 -> target.kindContent5(item, composer, 9)
            6 -> target.kindContent6(item, composer, 9)
            7 -> target.kindContent7(item, composer, 9)
            8 -> target.kindContent8(item, composer, 9)
            9 -> target.kindContent9(item, composer, 9)
            10 -> target.kindContent10(item, composer, 9)
            11 -> target.kindContent11(item, composer, 9)
            12 -> target.kindContent12(item, composer, 9)
            13 -> target.kindContent13(item, composer, 9)
            14 -> target.kindContent14(item, composer, 9)
            15 -> target.kindContent15(item, composer, 9)
            16 -> target.kindContent16(item, composer, 9)
            17 -> target.kindContent17(item, composer, 9)
            18 -> target.kindContent18(item, composer, 9)
            19 -> target.kindContent19(item, composer, 9)
            20 -> target.kindContent20(item, composer, 9)
            21 -> target.kindContent21(item, composer, 9)
            22 -> target.kindContent22(item, composer, 9)
            23 -> target.kindContent23(item, composer, 9)
            24 -> target.kindContent24(item, composer, 9)
            25 -> target.kindContent25(item, composer, 9)
            26 -> target.kindContent26(item, composer, 9)
            27 -> target.kindContent27(item, composer, 9)
            28 -> target.kindContent28(item, composer, 9)
            else -> target.defaultKindContent(item, composer, 9)
        }
    }
}
