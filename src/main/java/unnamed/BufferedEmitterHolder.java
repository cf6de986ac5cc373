/*
 * Wraps a source in a buffering stream fed by an emitter source that is given this holder. The
 * stream is connected straight away, so it starts running as soon as the holder is built.
 */
package unnamed;

public final class BufferedEmitterHolder {

   public EmitterHandle emitter;
   public final Source source;
   public final ConnectableStream stream;


   public BufferedEmitterHolder(Source source) {
      this.source = source;
      EmitterSource emitterSource = new EmitterSource(this);
      BackpressureMode mode = BackpressureMode.BUFFER;
      int bufferSize = StreamDefaults.BUFFER_SIZE;
      NullChecks.requireNonNull(mode, "mode is null");
      this.stream = new BufferedFlowable(emitterSource, mode, (byte) 0).toConnectable();
      this.stream.connect();
   }
}
