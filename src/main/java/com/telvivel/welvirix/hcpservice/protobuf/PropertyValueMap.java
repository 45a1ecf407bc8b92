/*
 * Defines two message types for a list of key/value entries. ProtoPropertyValueMap holds a
 * repeated list of ProtoPair entries, and each ProtoPair carries an optional string key and an
 * optional ProtoValue. Messages are read through getters. Each Builder first calls copyOnWrite to
 * get its own mutable instance, then calls a package-level static method (addPair2, setKey6 and so
 * on) that forwards to a private *Internal method on that instance. The static parseFrom overloads
 * pass DEFAULT_INSTANCE to GeneratedMessageLite, which calls dynamicMethod with MERGE_FROM_STREAM
 * to read tags into fields. writeTo emits set fields in field-number order and then unknown
 * fields, and getSerializedSize caches its total in memoizedSerializedSize.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.nio.ByteBuffer;

/**
 * Collection of (key, value) pairs
 */
public  final class PropertyValueMap {
  /**
   * The private constructor keeps the holder class from being instantiated; it only groups the
   * nested types.
   */
  private PropertyValueMap() {}
  /**
   * Neither message declares extensions, so there is nothing to register and the registry passed
   * in is left untouched.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * This read-only view is implemented by both the message and its Builder, so code that only
   * reads pairs can accept either.
   */
  public interface ProtoPropertyValueMapOrBuilder extends
	      MessageLiteOrBuilder {

	    /**
	     * <code>repeated .ProtoPair pair = 1;</code>
	     */
	    java.util.List<ProtoPair> 
	        getPairList();
	    /**
	     * <code>repeated .ProtoPair pair = 1;</code>
	     */
	    ProtoPair getPair(int index);
	    /**
	     * <code>repeated .ProtoPair pair = 1;</code>
	     */
	    int getPairCount();
	  }
  /**
   * Protobuf type {@code ProtoPropertyValueMap}
   */
  public static final class ProtoPropertyValueMap extends
	      GeneratedMessageLite<
	          ProtoPropertyValueMap, ProtoPropertyValueMap.Builder> implements
	      ProtoPropertyValueMapOrBuilder {
    /**
     * pair_ starts as the shared empty protobuf list, which is not modifiable. The first write
     * therefore goes through ensurePairIsMutable, or through the parser's isModifiable check, to
     * get a private copy.
     */
    private ProtoPropertyValueMap() {
      pair_ = emptyProtobufList();
    }
    /**
     * Field number 1 is the number passed to writeMessage and computeMessageSize, and it is the
     * source of the parser's tag 10.
     */
    public static final int PAIR_FIELD_NUMBER = 1;
    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    private com.google.protobuf.Internal.ProtobufList<ProtoPair> pair_;
    
    @java.lang.Override
    public java.util.List<ProtoPair> getPairList() {
      // This returns the backing list itself rather than a copy. After makeImmutable has frozen
      // the list, changes made through it throw.
      return pair_;
    }
    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    public java.util.List<? extends ProtoPairOrBuilder> 
        getPairOrBuilderList() {
      // This is the same list, typed by the read interface, since every ProtoPair is also a
      // ProtoPairOrBuilder.
      return pair_;
    }
    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    @java.lang.Override
    public int getPairCount() {
      return pair_.size();
    }
    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    @java.lang.Override
    public ProtoPair getPair(int index) {
      // There is no bounds check here; an index outside 0..size-1 throws from the list's get.
      return pair_.get(index);
    }
    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    public ProtoPairOrBuilder getPairOrBuilder(
        int index) {
      return pair_.get(index);
    }
    /**
     * Copy on first write. If pair_ is the shared empty list or a list frozen by MAKE_IMMUTABLE,
     * it is swapped for a modifiable copy, so writes never reach the shared or frozen list.
     */
    private void ensurePairIsMutable() {
      if (!pair_.isModifiable()) {
        pair_ = mutableCopy(pair_);
      }
    }

    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    private void setPairInternal(
        int index, ProtoPair value) {
      // getClass() throws NullPointerException for a null pair before the list is touched, so a
      // failed call leaves pair_ unchanged.
      value.getClass();
  ensurePairIsMutable();
      pair_.set(index, value);
    }
    
    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    private void setPairInternal(
        int index, ProtoPair.Builder builderForValue) {
      ensurePairIsMutable();
      // The builder is built once, here, so the list stores a finished ProtoPair rather than the
      // builder.
      pair_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    private void addPairInternal(ProtoPair value) {
      value.getClass();
  ensurePairIsMutable();
      pair_.add(value);
    }
    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    private void addPairInternal(
        int index, ProtoPair value) {
      value.getClass();
  ensurePairIsMutable();
      // This inserts at index and shifts later entries up. An index equal to size appends, and a
      // larger index throws.
      pair_.add(index, value);
    }
    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    private void addPairInternal(
        ProtoPair.Builder builderForValue) {
      ensurePairIsMutable();
      pair_.add(builderForValue.build());
    }
    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    private void addPairInternal(
        int index, ProtoPair.Builder builderForValue) {
      ensurePairIsMutable();
      pair_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    private void addAllPairInternal(
        Iterable<? extends ProtoPair> values) {
      ensurePairIsMutable();
      // Values are appended in iteration order after ensurePairIsMutable has made pair_ writable.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, pair_);
    }
    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    private void clearPairInternal() {
      // Clearing swaps in the shared empty list instead of emptying the current list in place. The
      // next add therefore makes a fresh copy again.
      pair_ = emptyProtobufList();
    }
    /**
     * <code>repeated .ProtoPair pair = 1;</code>
     */
    private void removePairInternal(int index) {
      ensurePairIsMutable();
      // Removing shifts the later entries down by one, so their indexes drop by one.
      pair_.remove(index);
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Each pair is written as a length-delimited field 1, in list order. An empty list writes
      // nothing for this field.
      for (int i = 0; i < pair_.size(); i++) {
        output.writeMessage(1, pair_.get(i));
      }
      // Unknown fields kept during parsing are written after the known ones, so fields this class
      // does not recognise survive a parse and re-write.
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // A value of -1 means the size has not been computed yet. After the first computation, later
      // calls return the stored total.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < pair_.size(); i++) {
        // computeMessageSize counts the tag, the length prefix and the nested message. For
        // example, a pair whose own size is 5 bytes costs 1 + 1 + 5 = 7 bytes.
        size += CodedOutputStream
          .computeMessageSize(1, pair_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Each parseFrom overload uses DEFAULT_INSTANCE as the prototype. Malformed input raises
     * InvalidProtocolBufferException.
     */
    public static ProtoPropertyValueMap parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoPropertyValueMap parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite e)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, e);
    }
    public static ProtoPropertyValueMap parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoPropertyValueMap parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite e)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, e);
    }
    public static ProtoPropertyValueMap parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoPropertyValueMap parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite e)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, e);
    }
    /**
     * The delimited form first reads a varint length and then parses exactly that many bytes. If
     * the stream is already at its end, it returns null instead of a message.
     */
    public static ProtoPropertyValueMap parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoPropertyValueMap parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite e)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, e);
    }
    public static ProtoPropertyValueMap parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoPropertyValueMap parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite e)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, e);
    }
    public static ProtoPropertyValueMap parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      // ByteString.copyFrom copies the buffer's remaining bytes, which advances the buffer's
      // position to its limit.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static ProtoPropertyValueMap parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite e)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), e);
    }

    public static Builder newBuilder() {
      // The builder is started from the empty default instance, so it begins with no pairs.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoPropertyValueMap prototype) {
      // Merging the prototype into an empty builder appends all of the prototype's pairs in their
      // order.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ProtoPropertyValueMap}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
              ProtoPropertyValueMap, Builder> implements
        ProtoPropertyValueMapOrBuilder {
      // Construct using PropertyValueMap.ProtoPropertyValueMap.newBuilder()
      private Builder() {
        // The builder begins on the shared default instance. copyOnWrite in each mutator swaps in
        // a private mutable copy before the first change, so DEFAULT_INSTANCE itself is never
        // altered.
        super(ProtoPropertyValueMap.defaultInstance());
      }


      /**
       * <code>repeated .ProtoPair pair = 1;</code>
       */
      @java.lang.Override
      public java.util.List<ProtoPair> getPairList() {
        // The list is wrapped as unmodifiable, so builder callers cannot change the instance's
        // list without going through copyOnWrite.
        return java.util.Collections.unmodifiableList(
            ((ProtoPropertyValueMap) instance).getPairList());
      }
      /**
       * <code>repeated .ProtoPair pair = 1;</code>
       */
      @java.lang.Override
      public int getPairCount() {
        // Reads go straight to the current instance without copying it.
        return ((ProtoPropertyValueMap) instance).getPairCount();
      }
      /**
       * <code>repeated .ProtoPair pair = 1;</code>
       */
      @java.lang.Override
      public ProtoPair getPair(int index) {
        return ((ProtoPropertyValueMap) instance).getPair(index);
      }
      /**
       * <code>repeated .ProtoPair pair = 1;</code>
       */
      public Builder setPair(
          int index, ProtoPair value) {
        // copyOnWrite must run before the mutation, because instance may still be shared with a
        // message already built from this builder or with the default instance.
        copyOnWrite();
        ProtoPropertyValueMap.setPair2(instance, index, value);
        return this;
      }
      /**
       * <code>repeated .ProtoPair pair = 1;</code>
       */
      public Builder setPair(
          int index, ProtoPair.Builder builderForValue) {
        copyOnWrite();
        // The builder form goes to setPairInternal(int, Builder), which builds the value at this
        // call.
        ProtoPropertyValueMap.setPair3(instance, index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .ProtoPair pair = 1;</code>
       */
      public Builder addPair(ProtoPair value) {
        copyOnWrite();
        // The null check happens inside addPairInternal, after copyOnWrite has already run.
        ProtoPropertyValueMap.addPair2(instance, value);
        return this;
      }
      /**
       * <code>repeated .ProtoPair pair = 1;</code>
       */
      public Builder addPair(
          int index, ProtoPair value) {
        copyOnWrite();
        // This inserts at index through addPairInternal(int, ProtoPair), following the same index
        // rules as List.add.
        ProtoPropertyValueMap.addPair4(instance, index, value);
        return this;
      }
      /**
       * <code>repeated .ProtoPair pair = 1;</code>
       */
      public Builder addPair(
          ProtoPair.Builder builderForValue) {
        copyOnWrite();
        ProtoPropertyValueMap.addPair3(instance, builderForValue);
        return this;
      }
      /**
       * <code>repeated .ProtoPair pair = 1;</code>
       */
      public Builder addPair(
          int index, ProtoPair.Builder builderForValue) {
        copyOnWrite();
        // This builds the value and inserts it at index.
        ProtoPropertyValueMap.addPair5(instance, index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .ProtoPair pair = 1;</code>
       */
      public Builder addAllPair(
          Iterable<? extends ProtoPair> values) {
        copyOnWrite();
        // All values are appended in a single copyOnWrite step.
        ProtoPropertyValueMap.addAllPair2(instance, values);
        return this;
      }
      /**
       * <code>repeated .ProtoPair pair = 1;</code>
       */
      public Builder clearPair() {
        copyOnWrite();
        // The instance's list is replaced by the shared empty list.
        ProtoPropertyValueMap.clearPair2(instance);
        return this;
      }
      /**
       * <code>repeated .ProtoPair pair = 1;</code>
       */
      public Builder removePair(int index) {
        copyOnWrite();
        // This removes the pair at index, which must lie between 0 and size-1.
        ProtoPropertyValueMap.removePair2(instance, index);
        return this;
      }

    }
    /**
     * This is the single dispatcher that GeneratedMessageLite calls to create instances, freeze,
     * merge, parse and look up the parser. Any MethodToInvoke not listed here ends in
     * UnsupportedOperationException.
     */
    @SuppressWarnings("unchecked")
    @java.lang.Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
          case NEW_MUTABLE_INSTANCE: {
          // Each fresh mutable instance starts with the shared empty pair list.
          return new ProtoPropertyValueMap();
        }
          case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
          case MAKE_IMMUTABLE: {
          // Freezing pair_ makes later add, set and remove calls on this list throw, and this is
          // what makes ensurePairIsMutable copy first.
          pair_.makeImmutable();
          return null;
        }
          case NEW_BUILDER: {
          return new Builder();
        }
          case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ProtoPropertyValueMap other = (ProtoPropertyValueMap) arg1;
          // The visitor combines this list with other's list. For a merge, other's pairs end up
          // after this message's own pairs.
          pair_= visitor.visitList(pair_, other.pair_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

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
              // readTag returns 0 at the end of the input. Any other tag is the field number
              // shifted left by 3, OR the wire type.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // parseUnknownField keeps unrecognised fields in unknownFields so that writeTo
                  // can emit them again. It returns false on an end-group tag, which stops the
                  // loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 (1 << 3 = 8) plus wire type 2 (length-delimited). Each
                // occurrence appends one pair, so entries keep their wire order and duplicate keys
                // remain separate entries.
                case 10: {
                  if (!pair_.isModifiable()) {
                    pair_ = mutableCopy(
                        pair_);
                  }
                  pair_.add(
                      input.readMessage(ProtoPair.parser(), extensionRegistry));
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The parse error is rethrown with this partly filled message attached through
              // setUnfinishedMessage.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Other I/O failures are turned into an InvalidProtocolBufferException with the same
              // message and then wrapped in the same way.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          return DEFAULT_INSTANCE;
        }
          case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
          case GET_PARSER: {
          // Double-checked lazy creation ensures that all callers share one parser, built from
          // DEFAULT_INSTANCE.
          if (PARSER == null) {    synchronized (ProtoPropertyValueMap.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * This is the empty, frozen instance shared by the parse methods, newBuilder,
     * getDefaultInstance and every fresh Builder.
     */
    private static final ProtoPropertyValueMap DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ProtoPropertyValueMap();
      // Freezing it means no caller can change the list of the shared instance.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProtoPropertyValueMap getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The field is volatile so that the unsynchronised first check in GET_PARSER sees a fully
     * built parser.
     */
    private static volatile Parser<ProtoPropertyValueMap> PARSER;

    public static Parser<ProtoPropertyValueMap> parser() {
      // getParserForType reaches the GET_PARSER case of dynamicMethod.
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The methods below are the package-level entry points the Builder uses. Each one forwards its
     * arguments unchanged to the matching Internal method on r.
     */
    static void addAllPair2(ProtoPropertyValueMap r, Iterable values) {
		r.addAllPairInternal(values);	
	}

	static void addPair5(ProtoPropertyValueMap r, int index,
			com.telvivel.welvirix.hcpservice.protobuf.PropertyValueMap.ProtoPair.Builder builderForValue) {
		r.addPairInternal(index, builderForValue);
	}

	static void addPair4(ProtoPropertyValueMap r, int index,
			com.telvivel.welvirix.hcpservice.protobuf.PropertyValueMap.ProtoPair value) {
		r.addPairInternal(index, value);
	}

	static void addPair3(ProtoPropertyValueMap r,
			com.telvivel.welvirix.hcpservice.protobuf.PropertyValueMap.ProtoPair.Builder builderForValue) {
		r.addPairInternal(builderForValue);
	}

	static void addPair2(ProtoPropertyValueMap r,
			com.telvivel.welvirix.hcpservice.protobuf.PropertyValueMap.ProtoPair value) {
		r.addPairInternal(value);
	}

	static void clearPair2(ProtoPropertyValueMap r) {
		r.clearPairInternal();
	}

	static void removePair2(ProtoPropertyValueMap r, int index) {
		r.removePairInternal(index);
	}

	static void setPair3(ProtoPropertyValueMap r, int index,
			com.telvivel.welvirix.hcpservice.protobuf.PropertyValueMap.ProtoPair.Builder builderForValue) {
		r.setPairInternal(index, builderForValue);
	}

	static void setPair2(ProtoPropertyValueMap r, int index,
			com.telvivel.welvirix.hcpservice.protobuf.PropertyValueMap.ProtoPair value) {
		r.setPairInternal(index, value);
	}

	/**
	 * The Builder constructor uses this to start from the shared empty instance.
	 */
	static ProtoPropertyValueMap defaultInstance() {
		return DEFAULT_INSTANCE;
	}
  }

  /**
   * This read view is shared by ProtoPair and its Builder. Presence of each field is reported
   * separately from its value.
   */
  public interface ProtoPairOrBuilder extends MessageLiteOrBuilder {

    /**
     * @return Whether the key field is set.
     */
    boolean hasKey();
    /**
     * @return The key.
     */
    java.lang.String getKey();
    /**
     * @return The bytes for key.
     */
    com.google.protobuf.ByteString
        getKeyBytes();

    /**
     * <code>.ProtoValue value = 2;</code>
     */
    boolean hasValue();
    /**
     * <code>.ProtoValue value = 2;</code>
     */
    ProtoValue getValue();
  }
  /**
   * Protobuf type {@code ProtoPair}
   */
  public static final class ProtoPair extends
	      GeneratedMessageLite<ProtoPair, ProtoPair.Builder> implements
	      ProtoPairOrBuilder {
    /**
     * key_ starts as the empty string, so getKey never returns null, even when the key is unset.
     * Use hasKey to find out whether the key was set.
     */
    private ProtoPair() {
      key_ = "";
    }
    /**
     * In this bitmask, bit 0x1 marks the key as set and bit 0x2 marks the value as set. writeTo
     * and getSerializedSize test these bits rather than the field contents.
     */
    private int bitField0_;
    public static final int KEY_FIELD_NUMBER = 1;
    private String key_;
    /**
     * <code>string key = 1;</code>
     * @return Whether the key field is set.
     */
    @Override
    public boolean hasKey() {
      // For example, after setKey("") bitField0_ holds 0x1, so hasKey is true and the empty key is
      // still serialized.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>string key = 1;</code>
     * @return The key.
     */
    @Override
    public java.lang.String getKey() {
      return key_;
    }
    /**
     * <code>string key = 1;</code>
     * @return The bytes for key.
     */
    @Override
    public com.google.protobuf.ByteString
        getKeyBytes() {
      // The key is encoded again on every call, so each call returns a new ByteString.
      return com.google.protobuf.ByteString.copyFromUtf8(key_);
    }
    /**
     * <code>string key = 1;</code>
     * @param value The key to set.
     */
    private void setKeyInternal(
        java.lang.String value) {
      // Null is rejected before the bit is set, so a failed call leaves both the bit and key_
      // unchanged.
      value.getClass();
  bitField0_ |= 0x00000001;
      key_ = value;
    }
    /**
     * <code>string key = 1;</code>
     */
    private void clearKeyInternal() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // The presence bit is cleared, and key_ goes back to the default instance's key, the value a
      // new ProtoPair starts with.
      key_ = getDefaultInstance().getKey();
    }
    /**
     * <code>string key = 1;</code>
     * @param value The bytes for key to set.
     */
    private void setKeyBytesInternal(
        com.google.protobuf.ByteString value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      // The bytes are decoded as UTF-8, and malformed sequences become replacement characters in
      // key_.
      key_ = value.toStringUtf8();
    }

    /**
     * Field number 2 becomes tag 18 on the wire ((2 << 3) | 2).
     */
    public static final int VALUE_FIELD_NUMBER = 2;
    private ProtoValue value_;
    /**
     * <code>.ProtoValue value = 2;</code>
     */
    @Override
    public boolean hasValue() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>.ProtoValue value = 2;</code>
     */
    @Override
    public ProtoValue getValue() {
      // value_ is null while the value is unset. In that case the getter returns ProtoValue's
      // default instance, so callers need hasValue to tell an unset value from an empty one.
      return value_ == null ? ProtoValue.getDefaultInstance() : value_;
    }
    /**
     * <code>.ProtoValue value = 2;</code>
     */
    private void setValueInternal(ProtoValue value) {
      // A null value throws here, before value_ or the bit changes.
      value.getClass();
      value_ = value;
    
    bitField0_ |= 0x00000002;
    }
    /**
     * <code>.ProtoValue value = 2;</code>
     */
    private void setValueInternal(
        ProtoValue.Builder builderForValue) {
      // The builder is built at this call; the bit is set after the assignment.
      value_ = builderForValue.build();
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>.ProtoValue value = 2;</code>
     */
    private void mergeValueInternal(ProtoValue value) {
      // When a non-default value is already stored, the incoming value is merged into a copy
      // through a ProtoValue builder, and buildPartial skips initialization checks. Otherwise the
      // incoming value is simply stored. In both cases the bit is then set.
      if (value_ != null &&
          value_ != ProtoValue.getDefaultInstance()) {
        value_ =
          ProtoValue.newBuilder(value_).mergeFrom(value).buildPartial();
      } else {
        value_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>.ProtoValue value = 2;</code>
     */
    private void clearValueInternal() {  value_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Only fields whose presence bit is set are written, key first and then value. An unset
      // ProtoPair therefore writes only its unknown fields.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getKey());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, getValue());
      }
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // computeStringSize counts the tag, the length prefix and the UTF-8 bytes. For example, the
      // key "ab" costs 1 + 1 + 2 = 4 bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeStringSize(1, getKey());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, getValue());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static ProtoPair parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Parsing uses DEFAULT_INSTANCE as the prototype; malformed bytes raise
      // InvalidProtocolBufferException.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoPair parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite e)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, e);
    }
    public static ProtoPair parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoPair parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite e)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, e);
    }
    public static ProtoPair parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoPair parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite e)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, e);
    }
    public static ProtoPair parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoPair parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite e)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, e);
    }
    public static ProtoPair parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoPair parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite e)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, e);
    }
    public static ProtoPair parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException {
      // The whole remaining content of the buffer is copied first, which advances its position.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static ProtoPair parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite e)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), e);
    }

    public static Builder newBuilder() {
      // The builder starts from the empty default pair, with both presence bits cleared.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoPair prototype) {
      // Merging into the empty builder copies the prototype's key and value along with their
      // presence bits.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ProtoPair}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
              ProtoPair, Builder> implements
        ProtoPairOrBuilder {
      // Construct using PropertyValueMap.ProtoPair.newBuilder()
      private Builder() {
        // The builder begins on the shared default instance; copyOnWrite in each setter replaces
        // it before any change.
        super(ProtoPair.defaultInstance());
      }


      /**
       * <code>string key = 1;</code>
       * @return Whether the key field is set.
       */
      @Override
      public boolean hasKey() {
        return ((ProtoPair) instance).hasKey();
      }
      /**
       * <code>string key = 1;</code>
       * @return The key.
       */
      @Override
      public java.lang.String getKey() {
        // This returns the empty default key, not null, when the key is unset.
        return ((ProtoPair) instance).getKey();
      }
      /**
       * <code>string key = 1;</code>
       * @return The bytes for key.
       */
      @Override
      public com.google.protobuf.ByteString
          getKeyBytes() {
        return ((ProtoPair) instance).getKeyBytes();
      }
      /**
       * <code>string key = 1;</code>
       * @param value The key to set.
       */
      public Builder setKey(
          java.lang.String value) {
        copyOnWrite();
        // setKey6 forwards to setKeyInternal, which rejects null and sets bit 0x1.
        ProtoPair.setKey6(instance, value);
        return this;
      }
      /**
       * <code>string key = 1;</code>
       */
      public Builder clearKey() {
        copyOnWrite();
        // The key bit is cleared and the key returns to its default.
        ProtoPair.clearKey6(instance);
        return this;
      }
      /**
       * <code>string key = 1;</code>
       * @param value The bytes for key to set.
       */
      public Builder setKeyBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // The bytes are decoded as UTF-8 when stored; a null value throws.
        ProtoPair.setKeyBytes5(instance, value);
        return this;
      }
      /**
       * <code>.ProtoValue value = 2;</code>
       */
      @Override
      public boolean hasValue() {
        return ((ProtoPair) instance).hasValue();
      }
      /**
       * <code>.ProtoValue value = 2;</code>
       */
      @Override
      public ProtoValue getValue() {
        return ((ProtoPair) instance).getValue();
      }
      /**
       * <code>.ProtoValue value = 2;</code>
       */
      public Builder setValue(ProtoValue value) {
        copyOnWrite();
        // The value is stored as given and bit 0x2 is set.
        ProtoPair.setValue3(instance, value);
        return this;
      }
      /**
       * <code>.ProtoValue value = 2;</code>
       */
      public Builder setValue(
          ProtoValue.Builder builderForValue) {
        copyOnWrite();
        // The builder is built at this call and its result is stored.
        ProtoPair.setValue4(instance, builderForValue);
        return this;
      }
      /**
       * <code>.ProtoValue value = 2;</code>
       */
      public Builder mergeValue(ProtoValue value) {
        copyOnWrite();
        // An existing non-default value is combined with the argument rather than replaced.
        ProtoPair.mergeValue3(instance, value);
        return this;
      }
      /**
       * <code>.ProtoValue value = 2;</code>
       */
      public Builder clearValue() {  copyOnWrite();
        // value_ becomes null and bit 0x2 is cleared.
        ProtoPair.clearValue3(instance);
        return this;
      }

    }
    /**
     * This dispatcher works like the one in ProtoPropertyValueMap, adapted to a string field and
     * one nested-message field.
     */
    @SuppressWarnings("unchecked")
    @java.lang.Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
          case NEW_MUTABLE_INSTANCE: {
          // A fresh instance has an empty key and a null value, with no presence bits set.
          return new ProtoPair();
        }
          case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
          case MAKE_IMMUTABLE: {
          return null;
        }
          case NEW_BUILDER: {
          return new Builder();
        }
          case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ProtoPair other = (ProtoPair) arg1;
          // visitString receives both presence flags. For a merge, other's key is taken only when
          // other has its key set.
          key_= visitor.visitString(
              hasKey(), key_,
              other.hasKey(), other.key_);
          // visitMessage combines the two nested values, either of which may be null.
          value_ = visitor.visitMessage(
              value_, other.value_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            // During a merge, other's presence bits are ORed in, so a field set on either side
            // stays set.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
          case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  // Tag 10 carries the key. If the key appears more than once, the last occurrence
                  // wins.
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  key_ = s;
                  break;
                }
                // Tag 18 carries the value. If an earlier occurrence already set the value, the
                // new message is merged into the existing one rather than replacing it.
                case 18: {
                  ProtoValue.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder = (ProtoValue.Builder) value_.toBuilder();
                  }
                  value_ = input.readMessage(ProtoValue.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(value_);
                    value_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000002;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // The parsed fields and bits have already been stored on this instance when the loop
          // ends.
          return DEFAULT_INSTANCE;
        }
          case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
          case GET_PARSER: {
          // Double-checked lazy creation ensures one shared parser for ProtoPair.
          if (PARSER == null) {    synchronized (ProtoPair.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * This is the shared empty, frozen pair used by parsing, builders and clearKeyInternal.
     */
    private static final ProtoPair DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ProtoPair();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProtoPair getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The field is volatile so the unsynchronised null check in GET_PARSER is paired with the
     * locked second check.
     */
    private static volatile Parser<ProtoPair> PARSER;

    public static Parser<ProtoPair> parser() {
      // This is resolved through the GET_PARSER case of dynamicMethod.
      return DEFAULT_INSTANCE.getParserForType();
    }

	/**
	 * The methods below are the package-level entry points the Builder calls after copyOnWrite.
	 * Each one forwards to the matching private Internal method on r.
	 */
	static void setValue4(ProtoPair r, com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.Builder builderForValue) {
		r.setValueInternal(builderForValue);
	}
	static void setValue3(ProtoPair r, com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue value) {
		r.setValueInternal(value);
	}

	static void mergeValue3(ProtoPair r, com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue value) {
		r.mergeValueInternal(value);
	}
	static void clearValue3(ProtoPair r) {
		r.clearValueInternal();
	}

	static void setKey6(ProtoPair r, String value) {
		r.setKeyInternal(value);	
	}

	static void clearKey6(ProtoPair r) {
		r.clearKeyInternal();
	}

	/**
	 * The Builder constructor uses this to start from the shared empty pair.
	 */
	static ProtoPair defaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static void setKeyBytes5(ProtoPair r, ByteString value) {
		r.setKeyBytesInternal(value);
	}

  }

}
