/*
 * Defines ProtoByteArray, a protobuf-lite message with one optional bytes field numbered 1,
 * together with its Builder and a shared read interface. Presence is kept in bit 0x1 of bitField0:
 * the setter, clear, the stream parser and the merge step update it, and getSerializedSize and
 * writeTo emit the field only when it is set. The Builder calls copyOnWrite before each change and
 * then the static setByteArrayOf or clearByteArrayOf helpers on its own instance. Every parse
 * method hands DEFAULT_INSTANCE to GeneratedMessageLite, and the runtime calls back into
 * dynamicMethod to create, merge, parse and build.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class ByteArray {
  private ByteArray() {
  }

  /**
   * The body is empty, so calling it leaves the registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Protobuf type {@code ProtoByteArray}
   */
  public  static final class ProtoByteArray extends
      com.google.protobuf.GeneratedMessageLite<
          ProtoByteArray, ProtoByteArray.Builder> implements
      ProtoByteArrayOrBuilder {
    private ProtoByteArray() {
      // The field starts at ByteString.EMPTY instead of null, so the getter has a value before any
      // set.
      byteArray_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * Presence bits; only 0x1 is used, for byteArray. Setting an empty ByteString still sets the
     * bit, so an explicitly empty value is serialized while an unset one is not.
     */
    private int bitField0;
    /**
     * Field number 1 combined with wire type 2 gives (1 << 3) | 2 = 10, the tag the parse loop
     * matches.
     */
    public static final int BYTE_ARRAY_FIELD_NUMBER = 1;
    private com.google.protobuf.ByteString byteArray_;
    /**
     * @return Whether the byteArray field is set.
     */
    @java.lang.Override
    public boolean hasByteArray() {
      return ((bitField0 & 0x00000001) != 0);
    }
    /**
     * @return The byteArray.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getByteArray() {
      // Never null: the constructor and clearByteArray both assign a non-null value, so an unset
      // field reads as the default value.
      return byteArray_;
    }
    /**
     * @param value The byteArray to set.
     */
    private void setByteArray(com.google.protobuf.ByteString value) {
      // A null value throws before the presence bit changes, so a failed set leaves the message as
      // it was.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0 |= 0x00000001;
      byteArray_ = value;
    }
    private void clearByteArray() {
      // Clears the presence bit and restores the default value, so writeTo and getSerializedSize
      // skip the field afterwards.
      bitField0 = (bitField0 & ~0x00000001);
      byteArray_ = getDefaultInstance().getByteArray();
    }

    /**
     * These static helpers let Builder reach the private mutators on the instance it holds.
     */
    static void clearByteArrayOf(ProtoByteArray message) {
      message.clearByteArray();
    }

    static void setByteArrayOf(ProtoByteArray message, com.google.protobuf.ByteString value) {
      message.setByteArray(value);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // A stored value other than -1 is returned directly. Otherwise the size is computed once and
      // written back to memoizedSerializedSize.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0 & 0x00000001) == 0x00000001) {
        // Counts tag, length prefix and payload; a 3-byte value adds 1 + 1 + 3 = 5 bytes.
        size += CodedOutputStream.computeBytesSize(1, byteArray_);
      }
      // Unknown fields kept from parsing are counted here and written by writeTo, so they survive
      // a parse followed by re-serialization.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Tests the same bit as getSerializedSize, so the bytes written match the size computed
      // there.
      if ((bitField0 & 0x00000001) == 0x00000001) {
        output.writeBytes(1, byteArray_);
      }
      unknownFields.writeTo(output);
    }

    public static ProtoByteArray parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static ProtoByteArray parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static ProtoByteArray parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoByteArray parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoByteArray parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoByteArray parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoByteArray parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoByteArray parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and parses only that many bytes, so several messages can
     * be read from one stream in turn.
     */
    public static ProtoByteArray parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoByteArray parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoByteArray parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoByteArray parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // The builder starts from the shared default instance; copyOnWrite in each mutator keeps
      // that default from being changed.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoByteArray prototype) {
      // Merges prototype into a fresh builder, so fields set in prototype are set in the result.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ProtoByteArray}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ProtoByteArray, Builder> implements
        ProtoByteArrayOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return Whether the byteArray field is set.
       */
      @java.lang.Override
      public boolean hasByteArray() {
        return instance.hasByteArray();
      }
      /**
       * @return The byteArray.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getByteArray() {
        return instance.getByteArray();
      }
      /**
       * @param value The byteArray to set.
       * @return This builder for chaining.
       */
      public Builder setByteArray(com.google.protobuf.ByteString value) {
        // Every mutator calls copyOnWrite() before changing instance. New setters should keep this order.
        copyOnWrite();
        ProtoByteArray.setByteArrayOf(instance, value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearByteArray() {
        // Clearing also copies first, since the instance may still be shared.
        copyOnWrite();
        ProtoByteArray.clearByteArrayOf(instance);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      // The protobuf-lite runtime calls this with an operation code; arg0 and arg1 are read only
      // by VISIT and MERGE_FROM_STREAM, and cases that break end at the final return of
      // DEFAULT_INSTANCE.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProtoByteArray();
        }
        // Returns the same non-null object on each call; there is no required field to check.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze, as the only field holds an immutable ByteString.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          ProtoByteArray other = (ProtoByteArray) arg1;
          byteArray_ = visitor.visitByteString(hasByteArray(), byteArray_,
              other.hasByteArray(), other.byteArray_);
          // Only a merge ORs in other's presence bits, so a field set on either side stays set;
          // other visitors leave bitField0 alone.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0 |= other.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // A null registry is rejected before any input is read.
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Tag 0 ends the loop. Unknown tags go to parseUnknownField, and the loop also stops when parseUnknownField
              // returns false.
              if (tag != 0) {
                // field 1, length-delimited
                if (tag == 10) {
                  bitField0 |= 0x00000001;
                  // A repeated tag 10 overwrites the earlier value, so the last occurrence wins.
                  byteArray_ = input.readBytes();
                  continue;
                }
                if (parseUnknownField(tag, input)) {
                  continue;
                }
              }
              done = true;
            } catch (InvalidProtocolBufferException e) {
              // Parse failures escape as a RuntimeException wrapping an
              // InvalidProtocolBufferException that carries the partly filled message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O errors are converted into the same wrapped form, keeping only their
              // message text.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // The parsed data stays in this instance; the method still returns DEFAULT_INSTANCE at
          // its end.
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<ProtoByteArray> parser = PARSER;
          // Double-checked locking: PARSER is read without a lock, then re-read inside it, so only
          // one parser is created even when threads race.
          if (parser == null) {
            synchronized (ProtoByteArray.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<ProtoByteArray>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        default:
          throw new UnsupportedOperationException();
      }
      return DEFAULT_INSTANCE;
    }


    /**
     * Shared immutable empty message used as the parse prototype, the builder seed and the source
     * of default field values.
     */
    private static final ProtoByteArray DEFAULT_INSTANCE;
    static {
      // DEFAULT_INSTANCE is assigned before makeImmutable() runs, so anything reached from makeImmutable() that reads it
      // sees a non-null value.
      ProtoByteArray defaultInstance = new ProtoByteArray();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    public static ProtoByteArray getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Starts null and is filled lazily by the GET_PARSER case; volatile makes the published parser
     * visible to other threads.
     */
    private static volatile com.google.protobuf.Parser<ProtoByteArray> PARSER;

    public static com.google.protobuf.Parser<ProtoByteArray> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view implemented by both the message and its Builder, so code can accept either.
   */
  public interface ProtoByteArrayOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return Whether the byteArray field is set.
     */
    boolean hasByteArray();
    /**
     * @return The byteArray.
     */
    com.google.protobuf.ByteString getByteArray();
  }
}
