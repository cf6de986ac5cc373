/*
 * Builds a protobuf message by changing one working instance and freezing it on build, copying it
 * again only if the builder is changed after that. buildPartial makes the instance immutable
 * through its schema and marks the builder built; ensureMutable swaps in a fresh mutable copy once
 * built; clone freezes this builder's instance and merges it into a new builder. All merging and
 * freezing go through the schema that SchemaRegistry looks up by the instance's class.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.UninitializedMessageException;

public abstract class MessageBuilder implements Cloneable {
   public final androidx.datastore.preferences.protobuf.d defaultInstance;
   public androidx.datastore.preferences.protobuf.d instance;
   /**
    * True once instance has been frozen; any change after that must go through ensureMutable
    * first.
    */
   public boolean isBuilt;

   public MessageBuilder(androidx.datastore.preferences.protobuf.d defaultInstance) {
      super();
      this.defaultInstance = defaultInstance;
      this.instance = (androidx.datastore.preferences.protobuf.d)defaultInstance.d(MessageMethod.NEW_MUTABLE_INSTANCE);
      this.isBuilt = false;
   }

   public static void mergeFromInstance(androidx.datastore.preferences.protobuf.d target, androidx.datastore.preferences.protobuf.d source) {
      SchemaRegistry registry = SchemaRegistry.INSTANCE;
      // getClass() only makes a null registry throw before the lookup.
      registry.getClass();
      registry.schemaFor(target.getClass()).mergeFrom(target, source);
   }

   public final androidx.datastore.preferences.protobuf.d build() {
      androidx.datastore.preferences.protobuf.d message = this.buildPartial();
      // When g() is false, build throws UninitializedMessageException, while buildPartial would
      // return the same instance as is.
      if (message.g()) {
         return message;
      } else {
         throw new UninitializedMessageException();
      }
   }

   public final androidx.datastore.preferences.protobuf.d buildPartial() {
      boolean built = this.isBuilt;
      androidx.datastore.preferences.protobuf.d current = this.instance;
      // Once built, later calls return the same frozen instance without freezing it again.
      if (built) {
         return current;
      } else {
         current.getClass();
         SchemaRegistry registry = SchemaRegistry.INSTANCE;
         registry.getClass();
         registry.schemaFor(current.getClass()).makeImmutable(current);
         this.isBuilt = true;
         return this.instance;
      }
   }

   public final void ensureMutable() {
      if (this.isBuilt) {
         androidx.datastore.preferences.protobuf.d copy = (androidx.datastore.preferences.protobuf.d)this.instance.d(MessageMethod.NEW_MUTABLE_INSTANCE);
         mergeFromInstance(copy, this.instance);
         this.instance = copy;
         this.isBuilt = false;
      }
   }

   @Override
   public final Object clone() {
      MessageBuilder builder = (MessageBuilder)this.defaultInstance.d(MessageMethod.NEW_BUILDER);
      // buildPartial also freezes this builder's own instance, so this builder copies it on its
      // next ensureMutable.
      androidx.datastore.preferences.protobuf.d partial = this.buildPartial();
      builder.ensureMutable();
      mergeFromInstance(builder.instance, partial);
      return builder;
   }
}
