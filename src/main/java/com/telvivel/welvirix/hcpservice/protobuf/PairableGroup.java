/*
 * Defines a message with two optional fields: an enum group at field 1 and a boolean at field 2.
 * Each field has a presence bit in bitField0_. Builders change a private instance through the
 * message's private setters. The static parseFrom methods pass DEFAULT_INSTANCE to the library,
 * which calls dynamicMethod to make a fresh instance and merge stream data into it. Serialization
 * writes only fields whose bit is set, and the computed size is cached after the first call.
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

public final class PairableGroup {
  private PairableGroup() {}
  /**
   * The body is empty, so calling this adds nothing to the registry and has no effect.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * The message and its Builder both implement this read-only view, so code can read either one
   * through the same calls.
   */
  public interface ProtoPairableGroupOrBuilder extends
      MessageLiteOrBuilder {
    boolean hasHaGroup();
    HomeApplianceGroup.ProtoHomeApplianceGroup getHaGroup();
    boolean hasIsPairingAllowed();
    boolean getIsPairingAllowed();
  }
  public static final class ProtoPairableGroup extends
      GeneratedMessageLite<
          ProtoPairableGroup, ProtoPairableGroup.Builder> implements
      ProtoPairableGroupOrBuilder {
    private ProtoPairableGroup() {
      // Zero is also the value clearHaGroup restores, so an unset group and a cleared group hold
      // the same number.
      haGroup_ = 0;
    }
    /**
     * Bit 0x1 marks field 1 as set and bit 0x2 marks field 2. Setters turn a bit on and clear
     * methods turn it off. writeTo and getSerializedSize test the same bits, so a field set to its
     * default value is still written.
     */
    private int bitField0_;
    public static final int HA_GROUP_FIELD_NUMBER = 1;
    private int haGroup_;
    @Override
    public boolean hasHaGroup() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    @Override
    public HomeApplianceGroup.ProtoHomeApplianceGroup getHaGroup() {
      // If haGroup_ has no matching constant, the UNDEFINED constant is returned in place of null,
      // so this getter never yields null.
      HomeApplianceGroup.ProtoHomeApplianceGroup result = HomeApplianceGroup.ProtoHomeApplianceGroup.forNumber(haGroup_);
      return result == null ? HomeApplianceGroup.ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED : result;
    }
    private void setHaGroup(HomeApplianceGroup.ProtoHomeApplianceGroup value) {
      // The null check runs before the bit is set, so a rejected call leaves the message
      // unchanged.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      // Only the enum's number is stored, and getHaGroup maps it back through forNumber.
      haGroup_ = value.getNumber();
    }
    private void clearHaGroup() {
      bitField0_ = (bitField0_ & ~0x00000001);
      haGroup_ = 0;
    }
    public static final int IS_PAIRING_ALLOWED_FIELD_NUMBER = 2;
    private boolean isPairingAllowed_;
    @Override
    public boolean hasIsPairingAllowed() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    @Override
    public boolean getIsPairingAllowed() {
      return isPairingAllowed_;
    }
    private void setIsPairingAllowed(boolean value) {
      bitField0_ |= 0x00000002;
      isPairingAllowed_ = value;
    }
    private void clearIsPairingAllowed() {
      bitField0_ = (bitField0_ & ~0x00000002);
      isPairingAllowed_ = false;
    }
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Only fields whose presence bit is set are written, in field-number order. The trailing unknownFields
      // data is written last.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeEnum(1, haGroup_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBool(2, isPairingAllowed_);
      }
      unknownFields.writeTo(output);
    }
    @Override
    public int getSerializedSize() {
      // memoizedSerializedSize caches the computed size, and -1 means not yet computed. The cache is never reset here,
      // so it relies on the message not changing after the first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;
      size = 0;
      // An enum number from 0 to 127 adds 2 bytes, one for tag 8 and one for the varint. A
      // negative number is sign-extended and its varint takes 10 bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeEnumSize(1, haGroup_);
      }
      // With field 2 set, computeBoolSize adds 2 bytes: one for tag 16 and one for the value.
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBoolSize(2, isPairingAllowed_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    public static ProtoPairableGroup parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // ByteString.copyFrom copies the buffer's remaining bytes before parsing, so later changes
      // to the buffer do not reach the parsed message.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, ByteString.copyFrom(data));
    }
    public static ProtoPairableGroup parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, ByteString.copyFrom(data), extensionRegistry);
    }
    public static ProtoPairableGroup parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoPairableGroup parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoPairableGroup parseFrom(
        byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoPairableGroup parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoPairableGroup parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoPairableGroup parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoPairableGroup parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length prefix and then exactly that many bytes, so several messages can
      // follow one another in one stream.
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoPairableGroup parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoPairableGroup parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoPairableGroup parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Builder newBuilder() {
      // The cast is needed because toBuilder returns the base builder type.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoPairableGroup prototype) {
      // Merging copies over only the prototype's fields whose presence bit is set, so the new
      // builder matches the prototype.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Every setter first calls copyOnWrite() and then changes the held instance. The setters return this
     * so calls can be chained.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProtoPairableGroup, ProtoPairableGroup.Builder> implements
        ProtoPairableGroupOrBuilder {
      /**
       * The constructor is private, so only code in this class, such as the NEW_BUILDER case, can
       * create a builder.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      @Override
      public boolean hasHaGroup() {
        // Reads go straight to the held instance without copyOnWrite, because they change nothing.
        return ((ProtoPairableGroup) instance).hasHaGroup();
      }
      @Override
      public HomeApplianceGroup.ProtoHomeApplianceGroup getHaGroup() {
        return ((ProtoPairableGroup) instance).getHaGroup();
      }
      public Builder setHaGroup(HomeApplianceGroup.ProtoHomeApplianceGroup value) {
        copyOnWrite();
        ((ProtoPairableGroup) instance).setHaGroup(value);
        return this;
      }
      public Builder clearHaGroup() {
        copyOnWrite();
        ((ProtoPairableGroup) instance).clearHaGroup();
        return this;
      }
      @Override
      public boolean hasIsPairingAllowed() {
        return ((ProtoPairableGroup) instance).hasIsPairingAllowed();
      }
      @Override
      public boolean getIsPairingAllowed() {
        return ((ProtoPairableGroup) instance).getIsPairingAllowed();
      }
      public Builder setIsPairingAllowed(boolean value) {
        copyOnWrite();
        ((ProtoPairableGroup) instance).setIsPairingAllowed(value);
        return this;
      }
      public Builder clearIsPairingAllowed() {
        copyOnWrite();
        ((ProtoPairableGroup) instance).clearIsPairingAllowed();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // The library calls this single dispatch point for construction, merging, parsing and parser
      // lookup.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProtoPairableGroup();
        }
        case IS_INITIALIZED: {
          // The result does not depend on any field, because neither field is required for the
          // message to count as initialized.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // No field holds a collection or nested message, so there is nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          ProtoPairableGroup other = (ProtoPairableGroup) arg1;
          // visitInt and visitBoolean receive the presence flags of both sides. When merging, the
          // other message's value replaces this one only where the other has the field set.
          haGroup_ = visitor.visitInt(hasHaGroup(),
              haGroup_, other.hasHaGroup(), other.haGroup_);
          isPairingAllowed_ = visitor.visitBoolean(hasIsPairingAllowed(),
              isPairingAllowed_, other.hasIsPairingAllowed(), other.isPairingAllowed_);
          // Only a merge unions the presence bits. For example, this message with 0x1 merged with
          // another holding 0x2 ends with 0x3.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          // The registry must be non-null even though this message declares no extensions.
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of input, and that ends the loop through case 0.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Any other tag goes to parseUnknownField(tag, input). Parsing stops when that returns false.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 as a varint, because (1 << 3) | 0 = 8. A number with no enum
                // constant is handed to super.mergeVarintField(1, rawValue) and is not stored, so hasHaGroup()
                // stays false.
                case 8: {
                  int rawValue = input.readEnum();
                  if (HomeApplianceGroup.ProtoHomeApplianceGroup.forNumber(rawValue) == null) {
                    super.mergeVarintField(1, rawValue);
                  } else {
                    bitField0_ |= 0x00000001;
                    haGroup_ = rawValue;
                  }
                  break;
                }
                // Tag 16 is field 2 as a varint, because (2 << 3) | 0 = 16. readBool treats any
                // nonzero varint as true.
                case 16: {
                  bitField0_ |= 0x00000002;
                  isPairingAllowed_ = input.readBool();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception, so a caller can inspect the
            // fields read before the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain IOException is turned into an InvalidProtocolBufferException, so callers see
            // a single exception type, also carrying the partial message.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no return of its own, so after its loop ends control falls into
        // this case and returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the class, with PARSER declared volatile, makes exactly one
          // parser even when several threads ask at once.
          if (PARSER == null) {    synchronized (ProtoPairableGroup.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<ProtoPairableGroup>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached by any method value without a case above.
      throw new UnsupportedOperationException();
    }
    private static final ProtoPairableGroup DEFAULT_INSTANCE;
    static {
      // Built once in static initialization and made immutable, because every parse and every
      // newBuilder call starts from this shared instance.
      DEFAULT_INSTANCE = new ProtoPairableGroup();
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static ProtoPairableGroup getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    private static volatile Parser<ProtoPairableGroup> PARSER;
    public static Parser<ProtoPairableGroup> parser() {
      // getParserForType goes through the GET_PARSER case, so this returns the same lazily made
      // parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
