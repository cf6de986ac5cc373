package unnamed

/**
 * 0 — scroll to the previous page, if there is one
 * 1 — scroll to the next page, if there is one
 * 2 — run a scroll block with default priority
 * 3 — scroll to the next page
 */
class PagerScrollLambda(
    private val pager: AnimatedValue,
    private val action: Byte,
) {
    suspend operator fun invoke() {
        when (action.toInt()) {
            0 -> {
                // The bound check keeps the target at index 0 or above, so on the first page
                // nothing happens.
                if (pager.currentPage() - 1 >= 0) {
                    pager.scrollToPage(pager.currentPage() - 1)
                }
            }
            1 -> {
                // The target must stay below pageCount, so on the last page nothing happens.
                if (pager.currentPage() + 1 < pager.pageCount()) {
                    pager.scrollToPage(pager.currentPage() + 1)
                }
            }
            2 -> {
                pager.animateScroll(h65.Default, PagerScrollBlock(2, null, 2))
            }
            else -> {
                // Unlike action 1, this path does not check the page count.
                val nextPage = pager.currentPage() + 1
                pager.scrollToPage(nextPage)
            }
        }
    }
}
