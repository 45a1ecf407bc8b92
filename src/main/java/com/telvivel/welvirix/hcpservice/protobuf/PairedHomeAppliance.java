/*
 * Holds one paired appliance record as a protobuf-lite message with six optional fields: an int
 * ID, two strings, a group enum and two flags. Each field's presence is one bit of bitField, and
 * every setter, clear method, writeTo, getSerializedSize and the stream parser reads or writes
 * that same bit. The immutable DEFAULT_INSTANCE is the starting point for parsing, for new
 * builders and for the shared parser. Callers build a message through Builder, which copies on the
 * first write and then calls the message's static helpers, and turn bytes back into a message
 * through the parseFrom overloads.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Outer holder that is never instantiated; the message type and its read-only interface are nested
 * inside.
 */
public final class PairedHomeAppliance {
   private PairedHomeAppliance() { }

   /**
    * Does nothing: no extensions are declared for these messages, so the registry is left
    * unchanged.
    */
   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   /**
    * Read-only view shared by the message and its Builder, so code that only reads can take
    * either. Each has method reports the presence bit, which is separate from the value; an unset
    * field still returns its default from the getter.
    */
   public interface ProtoPairedHomeApplianceOrBuilder extends MessageLiteOrBuilder {
      boolean hasInternalID();

      int getInternalID();

      boolean hasIdentifier();

      String getIdentifier();

      /**
       * Returns the same text as getIdentifier, encoded as UTF-8.
       */
      ByteString getIdentifierBytes();

      boolean hasName();

      String getName();

      ByteString getNameBytes();

      boolean hasHaGroup();

      HomeApplianceGroup.ProtoHomeApplianceGroup getHaGroup();

      boolean hasIsConnected();

      boolean getIsConnected();

      boolean hasIsProtected();

      boolean getIsProtected();
   }

   public static final class ProtoPairedHomeAppliance extends GeneratedMessageLite<ProtoPairedHomeAppliance, ProtoPairedHomeAppliance.Builder> implements ProtoPairedHomeApplianceOrBuilder {
      /**
       * Presence bits, one per field: 1 internalId, 2 identifier, 4 name, 8 haGroup, 16
       * isConnected, 32 isProtected. A field counts as set by its bit, not by its value, so an
       * explicit 0 or false is still written.
       */
      private int bitField;
      /**
       * The *_FIELD_NUMBER constants are the wire field numbers that writeTo, getSerializedSize
       * and the parser's tag checks use.
       */
      public static final int INTERNAL_ID_FIELD_NUMBER = 1;
      private int internalId;
      public static final int IDENTIFIER_FIELD_NUMBER = 2;
      private String identifier = "";
      public static final int NAME_FIELD_NUMBER = 3;
      private String name = "";
      public static final int HA_GROUP_FIELD_NUMBER = 4;
      /**
       * Holds the raw enum number rather than the constant; getHaGroup maps it back. The parser
       * stores only numbers that the group enum defines.
       */
      private int haGroup;
      public static final int IS_CONNECTED_FIELD_NUMBER = 5;
      private boolean isConnected;
      public static final int IS_PROTECTED_FIELD_NUMBER = 6;
      private boolean isProtected;
      /**
       * Shared template, frozen in the static block below, from which parsers and builders start;
       * it is only read after that.
       */
      private static final ProtoPairedHomeAppliance DEFAULT_INSTANCE = new PairedHomeAppliance.ProtoPairedHomeAppliance();
      /**
       * Created lazily in GET_PARSER. It is volatile so that the double-checked lock publishes a
       * fully built parser to other threads.
       */
      private static volatile Parser<ProtoPairedHomeAppliance> PARSER;

      private ProtoPairedHomeAppliance() { }

      @Override
      public boolean hasInternalID() {
         return (this.bitField & 1) == 1;
      }

      @Override
      public int getInternalID() {
         return this.internalId;
      }

      /**
       * Sets the value and its presence bit together; Builder calls this through the package-level
       * static wrapper below.
       */
      private void setInternalIdField(int value) {
         this.bitField |= 1;
         this.internalId = value;
      }

      static void setInternalId(PairedHomeAppliance.ProtoPairedHomeAppliance appliance, int value) {
         appliance.setInternalIdField(value);
      }

      private void clearInternalIdField() {
         // -2 is ~1 in two's complement, so only bit 1 is cleared and the other presence bits
         // stay. The same pattern with -3, -5, -9, -17 and -33 clears bits 2 to 32 in the other
         // clear methods.
         this.bitField &= -2;
         this.internalId = 0;
      }

      static void clearInternalId(PairedHomeAppliance.ProtoPairedHomeAppliance appliance) {
         appliance.clearInternalIdField();
      }

      @Override
      public boolean hasIdentifier() {
         return (this.bitField & 2) == 2;
      }

      @Override
      public String getIdentifier() {
         return this.identifier;
      }

      @Override
      public ByteString getIdentifierBytes() {
         // Builds a new ByteString from the String on every call, so the encoding cost is paid
         // each time.
         return ByteString.copyFromUtf8(this.identifier);
      }

      private void setIdentifierField(String value) {
         // Throws NullPointerException for null before bitField or the value is touched, so a
         // rejected call leaves the message unchanged.
         value.getClass();
         this.bitField |= 2;
         this.identifier = value;
      }

      static void setIdentifier(PairedHomeAppliance.ProtoPairedHomeAppliance appliance, String value) {
         appliance.setIdentifierField(value);
      }

      private void setIdentifierBytesField(ByteString value) {
         value.getClass();
         this.bitField |= 2;
         // Decodes the bytes as UTF-8 and keeps only the resulting String; the ByteString itself
         // is not kept.
         this.identifier = value.toStringUtf8();
      }

      static void setIdentifierBytes(PairedHomeAppliance.ProtoPairedHomeAppliance appliance, ByteString value) {
         appliance.setIdentifierBytesField(value);
      }

      private void clearIdentifierField() {
         this.bitField &= -3;
         // Resets to the default instance's value, so a cleared field reads the same as one that
         // was never set.
         this.identifier = getDefaultInstance().getIdentifier();
      }

      static void clearIdentifier(PairedHomeAppliance.ProtoPairedHomeAppliance appliance) {
         appliance.clearIdentifierField();
      }

      @Override
      public boolean hasName() {
         return (this.bitField & 4) == 4;
      }

      @Override
      public String getName() {
         return this.name;
      }

      @Override
      public ByteString getNameBytes() {
         return ByteString.copyFromUtf8(this.name);
      }

      private void setNameField(String value) {
         value.getClass();
         this.bitField |= 4;
         this.name = value;
      }

      static void setName(PairedHomeAppliance.ProtoPairedHomeAppliance appliance, String value) {
         appliance.setNameField(value);
      }

      private void setNameBytesField(ByteString value) {
         value.getClass();
         this.bitField |= 4;
         this.name = value.toStringUtf8();
      }

      static void setNameBytes(PairedHomeAppliance.ProtoPairedHomeAppliance appliance, ByteString value) {
         appliance.setNameBytesField(value);
      }

      private void clearNameField() {
         this.bitField &= -5;
         this.name = getDefaultInstance().getName();
      }

      static void clearName(PairedHomeAppliance.ProtoPairedHomeAppliance appliance) {
         appliance.clearNameField();
      }

      @Override
      public boolean hasHaGroup() {
         return (this.bitField & 8) == 8;
      }

      @Override
      public HomeApplianceGroup.ProtoHomeApplianceGroup getHaGroup() {
         // Any number that forNumber does not know falls back to
         // PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED, so this getter never returns null. An unset field
         // holds 0, so it reads as whatever forNumber(0) gives.
         HomeApplianceGroup.ProtoHomeApplianceGroup group = HomeApplianceGroup.ProtoHomeApplianceGroup.forNumber(this.haGroup);
         return group == null ? HomeApplianceGroup.ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED : group;
      }

      private void setHaGroupField(HomeApplianceGroup.ProtoHomeApplianceGroup value) {
         value.getClass();
         this.bitField |= 8;
         // Stores only the wire number; getHaGroup rebuilds the constant on each call.
         this.haGroup = value.getNumber();
      }

      static void setHaGroup(PairedHomeAppliance.ProtoPairedHomeAppliance appliance, HomeApplianceGroup.ProtoHomeApplianceGroup value) {
         appliance.setHaGroupField(value);
      }

      private void clearHaGroupField() {
         this.bitField &= -9;
         // 0 is the same raw value the field holds before it is first set.
         this.haGroup = 0;
      }

      static void clearHaGroup(PairedHomeAppliance.ProtoPairedHomeAppliance appliance) {
         appliance.clearHaGroupField();
      }

      @Override
      public boolean hasIsConnected() {
         return (this.bitField & 16) == 16;
      }

      @Override
      public boolean getIsConnected() {
         return this.isConnected;
      }

      private void setIsConnectedField(boolean value) {
         this.bitField |= 16;
         this.isConnected = value;
      }

      static void setIsConnected(PairedHomeAppliance.ProtoPairedHomeAppliance appliance, boolean value) {
         appliance.setIsConnectedField(value);
      }

      private void clearIsConnectedField() {
         this.bitField &= -17;
         this.isConnected = false;
      }

      static void clearIsConnected(PairedHomeAppliance.ProtoPairedHomeAppliance appliance) {
         appliance.clearIsConnectedField();
      }

      @Override
      public boolean hasIsProtected() {
         return (this.bitField & 32) == 32;
      }

      @Override
      public boolean getIsProtected() {
         return this.isProtected;
      }

      private void setIsProtectedField(boolean value) {
         this.bitField |= 32;
         this.isProtected = value;
      }

      static void setIsProtected(PairedHomeAppliance.ProtoPairedHomeAppliance appliance, boolean value) {
         appliance.setIsProtectedField(value);
      }

      private void clearIsProtectedField() {
         this.bitField &= -33;
         this.isProtected = false;
      }

      static void clearIsProtected(PairedHomeAppliance.ProtoPairedHomeAppliance appliance) {
         appliance.clearIsProtectedField();
      }

      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         // Fields are written in field-number order, each only if its presence bit is set, so an
         // unset field costs no bytes. For example, internalId 5 writes tag byte 8 and then varint
         // 5.
         if ((this.bitField & 1) == 1) {
            output.writeInt32(1, this.internalId);
         }

         if ((this.bitField & 2) == 2) {
            output.writeString(2, this.getIdentifier());
         }

         if ((this.bitField & 4) == 4) {
            output.writeString(3, this.getName());
         }

         if ((this.bitField & 8) == 8) {
            output.writeEnum(4, this.haGroup);
         }

         if ((this.bitField & 16) == 16) {
            output.writeBool(5, this.isConnected);
         }

         if ((this.bitField & 32) == 32) {
            output.writeBool(6, this.isProtected);
         }

         // Writes back whatever the parser did not recognise, including group numbers unknown to
         // the enum, so a parse-and-write round trip keeps them.
         this.unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
         // memoizedSerializedSize caches the size, and -1 means it has not been computed yet. The result is computed
         // once and stored, so a change to the message after the first call would not be
         // reflected.
         int size = this.memoizedSerializedSize;
         // Each branch must mirror the matching branch in writeTo; a field counted here but not
         // written, or written but not counted, makes the size disagree with the bytes output.
         if (size == -1) {
            size = 0;
            if ((this.bitField & 1) == 1) {
               // Counts the tag plus the varint: internalId 5 takes 1 + 1 = 2 bytes, while a
               // negative value is sign-extended to 10 varint bytes, giving 11.
               size += CodedOutputStream.computeInt32Size(1, this.internalId);
            }

            if ((this.bitField & 2) == 2) {
               // Adds the tag, a varint length and the UTF-8 bytes: a 3-character ASCII value
               // gives 1 + 1 + 3 = 5 bytes.
               size += CodedOutputStream.computeStringSize(2, this.getIdentifier());
            }

            if ((this.bitField & 4) == 4) {
               size += CodedOutputStream.computeStringSize(3, this.getName());
            }

            if ((this.bitField & 8) == 8) {
               size += CodedOutputStream.computeEnumSize(4, this.haGroup);
            }

            if ((this.bitField & 16) == 16) {
               // A bool field always costs 2 bytes, 1 for the tag and 1 for the varint.
               size += CodedOutputStream.computeBoolSize(5, this.isConnected);
            }

            if ((this.bitField & 32) == 32) {
               size += CodedOutputStream.computeBoolSize(6, this.isProtected);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
         }

         return size;
      }

      /**
       * Every parseFrom overload uses DEFAULT_INSTANCE as the prototype. The byte forms fail with
       * InvalidProtocolBufferException on malformed input, and the stream forms declare
       * IOException.
       */
      public static PairedHomeAppliance.ProtoPairedHomeAppliance parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static PairedHomeAppliance.ProtoPairedHomeAppliance parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
      }

      public static PairedHomeAppliance.ProtoPairedHomeAppliance parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      public static PairedHomeAppliance.ProtoPairedHomeAppliance parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
      }

      /**
       * Reads to the end of the stream. To read several messages from one stream, use
       * parseDelimitedFrom, which first reads a varint length prefix.
       */
      public static PairedHomeAppliance.ProtoPairedHomeAppliance parseFrom(InputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static PairedHomeAppliance.ProtoPairedHomeAppliance parseFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
      }

      public static PairedHomeAppliance.ProtoPairedHomeAppliance parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }

      public static PairedHomeAppliance.ProtoPairedHomeAppliance parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
         return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, registry);
      }

      public static PairedHomeAppliance.ProtoPairedHomeAppliance parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }

      public static PairedHomeAppliance.ProtoPairedHomeAppliance parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
      }

      public static PairedHomeAppliance.ProtoPairedHomeAppliance parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         // Copies the buffer's remaining bytes into a ByteString before parsing.
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
      }

      public static PairedHomeAppliance.ProtoPairedHomeAppliance parseFrom(ByteBuffer data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), registry);
      }

      public static PairedHomeAppliance.ProtoPairedHomeAppliance.Builder newBuilder() {
         // Starts from the default instance, so every field is unset.
         return (PairedHomeAppliance.ProtoPairedHomeAppliance.Builder)DEFAULT_INSTANCE.toBuilder();
      }

      public static PairedHomeAppliance.ProtoPairedHomeAppliance.Builder newBuilder(PairedHomeAppliance.ProtoPairedHomeAppliance prototype) {
         // Copies each field that is present in prototype; fields absent there stay unset in the
         // new builder.
         return (PairedHomeAppliance.ProtoPairedHomeAppliance.Builder)DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public static PairedHomeAppliance.ProtoPairedHomeAppliance getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Gives Builder's constructor package-level access to the template so it can pass it to the
       * superclass.
       */
      static PairedHomeAppliance.ProtoPairedHomeAppliance defaultInstanceForBuilder() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<PairedHomeAppliance.ProtoPairedHomeAppliance> parser() {
         // Reaches the GET_PARSER case of dynamicMethod through the library, so all callers share
         // one lazily created parser.
         return DEFAULT_INSTANCE.getParserForType();
      }

      // Handles the runtime callbacks: instance creation, merging, stream parsing and parser lookup.
      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         switch(method) {
            case NEW_MUTABLE_INSTANCE:
               // A fresh, fully unset message that parsing and merging fill in.
               return new PairedHomeAppliance.ProtoPairedHomeAppliance();
            case IS_INITIALIZED:
               return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
               // There are no repeated or map fields to freeze, so this step has nothing to do.
               return null;
            case NEW_BUILDER:
               return new PairedHomeAppliance.ProtoPairedHomeAppliance.Builder();
            case VISIT:
               GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
               PairedHomeAppliance.ProtoPairedHomeAppliance other = (PairedHomeAppliance.ProtoPairedHomeAppliance)arg1;
               this.internalId = visitor.visitInt(this.hasInternalID(), this.internalId, other.hasInternalID(), other.internalId);
               this.identifier = visitor.visitString(this.hasIdentifier(), this.identifier, other.hasIdentifier(), other.identifier);
               this.name = visitor.visitString(this.hasName(), this.name, other.hasName(), other.name);
               this.haGroup = visitor.visitInt(this.hasHaGroup(), this.haGroup, other.hasHaGroup(), other.haGroup);
               this.isConnected = visitor.visitBoolean(this.hasIsConnected(), this.isConnected, other.hasIsConnected(), other.isConnected);
               this.isProtected = visitor.visitBoolean(this.hasIsProtected(), this.isProtected, other.hasIsProtected(), other.isProtected);
               // The visitor chooses each field value from both presence flags. Presence bits are
               // combined only when the visitor is MergeFromVisitor.INSTANCE, and then a field is present
               // if either message had it.
               if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                  this.bitField |= other.bitField;
               }

               return this;
            case MERGE_FROM_STREAM:
               CodedInputStream input = (CodedInputStream)arg0;
               ((ExtensionRegistryLite)arg1).getClass();
               boolean done = false;
               while(!done) {
                  try {
                     // readTag returns 0 at end of input, which ends the loop. A tag is the field
                     // number shifted left by 3 plus the wire type: 8 is field 1 as a varint, 18 =
                     // 2*8+2 is field 2 length-delimited, 26 is field 3, and 32, 40 and 48 are
                     // fields 4 to 6 as varints.
                     int tag = input.readTag();
                     if (tag != 0) {
                        if (tag == 8) {
                           this.bitField |= 1;
                           // If a field repeats in the input, each read overwrites the earlier
                           // value, so the last occurrence wins.
                           this.internalId = input.readInt32();
                        } else if (tag == 18) {
                           String value = input.readString();
                           this.bitField |= 2;
                           this.identifier = value;
                        } else if (tag == 26) {
                           String value = input.readString();
                           this.bitField |= 4;
                           this.name = value;
                        } else if (tag == 32) {
                           int rawValue = input.readEnum();
                           // An enum number that the group enum does not define is kept as an
                           // unknown varint for field 4. haGroup and its bit stay as they were, so
                           // hasHaGroup does not become true for that number.
                           if (HomeApplianceGroup.ProtoHomeApplianceGroup.forNumber(rawValue) == null) {
                              super.mergeVarintField(4, rawValue);
                           } else {
                              this.bitField |= 8;
                              this.haGroup = rawValue;
                           }
                        } else if (tag == 40) {
                           this.bitField |= 16;
                           this.isConnected = input.readBool();
                        } else if (tag == 48) {
                           this.bitField |= 32;
                           this.isProtected = input.readBool();
                        } else if (!this.parseUnknownField(tag, input)) {
                           done = true;
                        }
                     } else {
                        done = true;
                     }
                  } catch (InvalidProtocolBufferException e) {
                     // Attaches the partly filled message to the exception and wraps it in an
                     // unchecked one, because dynamicMethod declares no checked exceptions.
                     throw new RuntimeException(e.setUnfinishedMessage(this));
                  } catch (IOException e) {
                     // Other I/O failures become an InvalidProtocolBufferException with the same
                     // message, so the wrapper always carries one exception type.
                     throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                  }
               }
            // MERGE_FROM_STREAM has no return of its own, so after its loop ends, control falls
            // into this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
               return DEFAULT_INSTANCE;
            case GET_PARSER:
               // The unsynchronised read skips the lock once PARSER exists. The second check
               // inside the lock keeps two racing threads from each creating a parser.
               if (PARSER == null) {
                  synchronized(PairedHomeAppliance.ProtoPairedHomeAppliance.class) {
                     if (PARSER == null) {
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     }
                  }
               }

               return PARSER;
            default:
               // Any other MethodToInvoke is not handled by this message.
               throw new UnsupportedOperationException();
         }
      }

      static {
         // Freezes the template once when the class loads. This runs after DEFAULT_INSTANCE is
         // assigned above because static initialisers run in textual order.
         DEFAULT_INSTANCE.makeImmutable();
      }

      /**
       * Builder reads and writes go through instance. Each mutator calls copyOnWrite first, then calls the message
       * class's static helper, and returns this for chaining.
       */
      public static final class Builder extends GeneratedMessageLite.Builder<PairedHomeAppliance.ProtoPairedHomeAppliance, PairedHomeAppliance.ProtoPairedHomeAppliance.Builder> implements PairedHomeAppliance.ProtoPairedHomeApplianceOrBuilder {
         private Builder() {
            // The builder starts out pointing at the shared default. copyOnWrite in each setter
            // replaces it with a private copy before the first change, so the template itself is
            // never modified.
            super(PairedHomeAppliance.ProtoPairedHomeAppliance.defaultInstanceForBuilder());
         }

         @Override
         public boolean hasInternalID() {
            // Reads go straight to instance without copying, so they see every change made so far.
            return this.instance.hasInternalID();
         }

         @Override
         public int getInternalID() {
            return this.instance.getInternalID();
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder setInternalID(int value) {
            // Must run before the static helper; without it, the write could land in the shared
            // default or in a message that was already built.
            copyOnWrite();
            PairedHomeAppliance.ProtoPairedHomeAppliance.setInternalId(this.instance, value);
            return this;
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder clearInternalID() {
            copyOnWrite();
            PairedHomeAppliance.ProtoPairedHomeAppliance.clearInternalId(this.instance);
            return this;
         }

         @Override
         public boolean hasIdentifier() {
            return this.instance.hasIdentifier();
         }

         @Override
         public String getIdentifier() {
            return this.instance.getIdentifier();
         }

         @Override
         public ByteString getIdentifierBytes() {
            return this.instance.getIdentifierBytes();
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder setIdentifier(String value) {
            copyOnWrite();
            // A null value throws NullPointerException inside the helper after copyOnWrite has
            // run, so the builder may hold a fresh copy but no field changes.
            PairedHomeAppliance.ProtoPairedHomeAppliance.setIdentifier(this.instance, value);
            return this;
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder setIdentifierBytes(ByteString value) {
            copyOnWrite();
            // The bytes are decoded to a String now, so a later getIdentifierBytes re-encodes the
            // text rather than returning the same ByteString.
            PairedHomeAppliance.ProtoPairedHomeAppliance.setIdentifierBytes(this.instance, value);
            return this;
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder clearIdentifier() {
            copyOnWrite();
            PairedHomeAppliance.ProtoPairedHomeAppliance.clearIdentifier(this.instance);
            return this;
         }

         @Override
         public boolean hasName() {
            return this.instance.hasName();
         }

         @Override
         public String getName() {
            return this.instance.getName();
         }

         @Override
         public ByteString getNameBytes() {
            return this.instance.getNameBytes();
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder setName(String value) {
            copyOnWrite();
            PairedHomeAppliance.ProtoPairedHomeAppliance.setName(this.instance, value);
            return this;
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder setNameBytes(ByteString value) {
            copyOnWrite();
            PairedHomeAppliance.ProtoPairedHomeAppliance.setNameBytes(this.instance, value);
            return this;
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder clearName() {
            copyOnWrite();
            PairedHomeAppliance.ProtoPairedHomeAppliance.clearName(this.instance);
            return this;
         }

         @Override
         public boolean hasHaGroup() {
            return this.instance.hasHaGroup();
         }

         @Override
         public HomeApplianceGroup.ProtoHomeApplianceGroup getHaGroup() {
            // Uses the same fallback as the message: an unknown stored number reads as the
            // UNDEFINED constant.
            return this.instance.getHaGroup();
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder setHaGroup(HomeApplianceGroup.ProtoHomeApplianceGroup value) {
            copyOnWrite();
            // Null is rejected with NullPointerException before the presence bit is set.
            PairedHomeAppliance.ProtoPairedHomeAppliance.setHaGroup(this.instance, value);
            return this;
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder clearHaGroup() {
            copyOnWrite();
            PairedHomeAppliance.ProtoPairedHomeAppliance.clearHaGroup(this.instance);
            return this;
         }

         @Override
         public boolean hasIsConnected() {
            return this.instance.hasIsConnected();
         }

         @Override
         public boolean getIsConnected() {
            return this.instance.getIsConnected();
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder setIsConnected(boolean value) {
            copyOnWrite();
            // Setting false still sets the presence bit, so the flag is written; clearIsConnected
            // is what makes it absent again.
            PairedHomeAppliance.ProtoPairedHomeAppliance.setIsConnected(this.instance, value);
            return this;
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder clearIsConnected() {
            copyOnWrite();
            PairedHomeAppliance.ProtoPairedHomeAppliance.clearIsConnected(this.instance);
            return this;
         }

         @Override
         public boolean hasIsProtected() {
            return this.instance.hasIsProtected();
         }

         @Override
         public boolean getIsProtected() {
            return this.instance.getIsProtected();
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder setIsProtected(boolean value) {
            copyOnWrite();
            // As with isConnected, false still marks the field present and gets serialised.
            PairedHomeAppliance.ProtoPairedHomeAppliance.setIsProtected(this.instance, value);
            return this;
         }

         public PairedHomeAppliance.ProtoPairedHomeAppliance.Builder clearIsProtected() {
            copyOnWrite();
            // Clears bit 32 and resets the flag to false, so hasIsProtected returns false again.
            PairedHomeAppliance.ProtoPairedHomeAppliance.clearIsProtected(this.instance);
            return this;
         }
      }
   }
}
