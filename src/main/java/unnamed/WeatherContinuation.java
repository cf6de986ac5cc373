/*
 * Saves state for building a weather request: the strings, integers, lists and flags kept across a
 * suspension. On resume it stores the result and calls the repository's build method again with
 * itself.
 */
package unnamed;

import java.util.List;

public final class WeatherContinuation extends ContinuationFrame {

   public String L$0;
   public String L$1;
   public String L$2;
   public String L$3;
   public Integer L$4;
   public Integer L$5;
   public Integer L$6;
   public Integer L$7;
   public Integer L$8;
   public Integer L$9;
   public Integer L$10;
   public List L$11;
   public String L$12;
   public String L$13;
   public int I$0;
   public int I$1;
   public boolean Z$0;
   public boolean Z$1;
   public Object result;
   public int label;
   public String L$14;
   public UserSettings L$15;
   public List L$16;
   public Integer L$17;
   public String L$18;
   public List L$19;
   public String L$20;
   public String L$21;
   public final LocationWeatherRepository repository;


   public WeatherContinuation(LocationWeatherRepository repository, ContinuationFrame completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label is set before re-entry, while the lower bits of label keep whatever
      // value was stored there.
      this.label |= Integer.MIN_VALUE;
      return this.repository.buildWeatherRequest(this);
   }
}
