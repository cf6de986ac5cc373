/*
 * Single-method callback that is handed a LinkAnnotation through onClick.
 */
package unnamed;

public interface ForecastClickListener {
    void onClick(LinkAnnotation linkAnnotation);
}
