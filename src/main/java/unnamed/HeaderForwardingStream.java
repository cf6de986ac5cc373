/*
 * Forwards stream calls to a delegate after adding stored metadata headers. Each header write
 * merges metadata.headers into the outgoing map first, so the delegate receives the combined set.
 */
package unnamed;

public final class HeaderForwardingStream extends ForwardingStreamBase {
   public final MetadataHolder metadata;
   public final FragmentScopes delegate;

   public HeaderForwardingStream(MetadataHolder metadata, FragmentScopes delegate) {
      this.metadata = metadata;
      this.delegate = delegate;
   }

   @Override
   public final FragmentScopes getNext() {
      return this.delegate;
   }

   @Override
   public final void writeHeaders(ContextResolver listener, HeaderMap headers) {
      // Merging happens before delegation; reversing the order would send headers without the
      // metadata entries.
      headers.merge(this.metadata.headers);
      this.delegate.writeHeaders(listener, headers);
   }
}
