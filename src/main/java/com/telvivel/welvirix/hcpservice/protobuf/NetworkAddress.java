/*
 * Holds a protobuf lite message with four optional fields (an address string, an integer prefix
 * size, a gateway address and a DNS address) plus its builder and parsing entry points. Presence
 * of each field is one bit in bitField0_, which writeTo and getSerializedSize consult so only set
 * fields are encoded. Construction goes through Builder, which copies its wrapped instance before
 * each change and forwards to the message's private setters. Decoding goes through the static
 * parseFrom methods, which hand the immutable DEFAULT_INSTANCE to the runtime; the runtime then
 * calls dynamicMethod to create a mutable instance and fill it from the input.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.nio.ByteBuffer;

public final class NetworkAddress {
	/**
	 * Read-only view shared by the message and its builder, so either can be queried the same way.
	 * Each has-method reports presence separately from the value, which for an unset field is ""
	 * or 0.
	 */
	public interface ProtoNetworkAddressOrBuilder extends MessageLiteOrBuilder {

		boolean hasAddress();

		java.lang.String getAddress();

		ByteString getAddressBytes();

		boolean hasPrefixSize();

		int getPrefixSize();

		boolean hasGatewayAddress();

		java.lang.String getGatewayAddress();

		ByteString getGatewayAddressBytes();

		boolean hasDnsAddress();

		java.lang.String getDnsAddress();

		ByteString getDnsAddressBytes();
	}

	
	/**
	 * Instances handed out are not changed afterwards. Changes happen only through Builder, which
	 * calls the private setters below on its own copy.
	 */
	public static final class ProtoNetworkAddress extends
	GeneratedMessageLite<
	ProtoNetworkAddress, ProtoNetworkAddress.Builder>
	implements ProtoNetworkAddressOrBuilder {

		/**
		 * Starts string fields at "" instead of null, so getters of unset fields return "" and the
		 * UTF-8 byte getters never receive null.
		 */
		private ProtoNetworkAddress() {
			address_ = "";
			gatewayAddress_ = "";
			dnsAddress_ = "";
		}
		// Presence bits: 1 address, 2 prefix size, 4 gateway address, 8 DNS address
		private int bitField0_;
		public static final int ADDRESS_FIELD_NUMBER = 1;
		private java.lang.String address_;
		@Override
		public boolean hasAddress() {
			// Presence is bit 0x1 and is independent of the value: setting the address to "" still
			// makes this true.
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		@Override
		public java.lang.String getAddress() {
			return address_;
		}
		
		@Override
		public ByteString getAddressBytes() {
			// Encodes the stored string to UTF-8 on each call, producing a new ByteString every
			// time rather than caching one.
			return ByteString.copyFromUtf8(address_);
		}
		/**
		 * Rejects null with NullPointerException before touching state, so a failed call leaves
		 * both the bit and the value unchanged.
		 */
		private void setAddress(
				java.lang.String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000001;
			address_ = value;
		}

		private void setAddressBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000001;
			// Stores the decoded text. Bytes that are not valid UTF-8 are replaced during
			// decoding, so getAddressBytes may not return the bytes that were set.
			address_ = value.toStringUtf8();
		}
		private void clearAddress() {
			// Clears only bit 0x1 by masking with its complement (0b1011 becomes 0b1010), keeping
			// the other fields' presence, then restores the default "".
			bitField0_ = (bitField0_ & ~0x00000001);
			address_ = getDefaultInstance().getAddress();
		}

		public static final int PREFIX_SIZE_FIELD_NUMBER = 2;
		private int prefixSize_;
		@Override
		public boolean hasPrefixSize() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		@Override
		public int getPrefixSize() {
			return prefixSize_;
		}
		/**
		 * Any int is accepted here, including negatives; no range is checked.
		 */
		private void setPrefixSize(int value) {
			bitField0_ |= 0x00000002;
			prefixSize_ = value;
		}
		private void clearPrefixSize() {
			bitField0_ = (bitField0_ & ~0x00000002);
			// Resets to 0, the same value an unset field reports, so only hasPrefixSize tells an
			// explicit 0 from absence.
			prefixSize_ = 0;
		}

		public static final int GATEWAY_ADDRESS_FIELD_NUMBER = 3;
		private java.lang.String gatewayAddress_;
		@Override
		public boolean hasGatewayAddress() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		@Override
		public java.lang.String getGatewayAddress() {
			return gatewayAddress_;
		}
		
		@Override
		public ByteString getGatewayAddressBytes() {
			return ByteString.copyFromUtf8(gatewayAddress_);
		}
		/**
		 * Same null check and presence handling as setAddress, using bit 0x4.
		 */
		private void setGatewayAddress(
				java.lang.String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000004;
			gatewayAddress_ = value;
		}

		private void setGatewayAddressBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000004;
			gatewayAddress_ = value.toStringUtf8();
		}
		private void clearGatewayAddress() {
			bitField0_ = (bitField0_ & ~0x00000004);
			gatewayAddress_ = getDefaultInstance().getGatewayAddress();
		}

		public static final int DNS_ADDRESS_FIELD_NUMBER = 4;
		private java.lang.String dnsAddress_;
		@Override
		public boolean hasDnsAddress() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		@Override
		public java.lang.String getDnsAddress() {
			return dnsAddress_;
		}
		
		@Override
		public ByteString getDnsAddressBytes() {
			return ByteString.copyFromUtf8(dnsAddress_);
		}
		/**
		 * Same pattern as setAddress, using bit 0x8 for the DNS address.
		 */
		private void setDnsAddress(
				java.lang.String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000008;
			dnsAddress_ = value;
		}

		private void setDnsAddressBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000008;
			dnsAddress_ = value.toStringUtf8();
		}
		private void clearDnsAddress() {
			bitField0_ = (bitField0_ & ~0x00000008);
			dnsAddress_ = getDefaultInstance().getDnsAddress();
		}

		/**
		 * Writes fields in ascending number order and only when their presence bit is set, so an
		 * unset field costs no bytes. Unknown fields kept from parsing are appended last, so they
		 * survive a decode and re-encode.
		 */
		@Override
		public void writeTo(com.google.protobuf.CodedOutputStream output)
				throws java.io.IOException {
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeString(1, getAddress());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				// writeInt32 sign-extends negatives to ten-byte varints, so a negative prefix size
				// takes far more space than a small positive one.
				output.writeInt32(2, prefixSize_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeString(3, getGatewayAddress());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeString(4, getDnsAddress());
			}
			unknownFields.writeTo(output);
		}

		@Override
		public int getSerializedSize() {
			// The size is cached in memoizedSerializedSize after the first call, with -1 meaning
			// not yet computed. Reusing it holds because a built message does not change.
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				// Each string term counts tag, length prefix and UTF-8 bytes: an address "abcd"
				// adds 1 tag byte, 1 length byte and 4 data bytes, giving 6.
				size += com.google.protobuf.CodedOutputStream
						.computeStringSize(1, getAddress());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				// A prefix size of 24 fits in one varint byte, so with the tag byte this adds 2.
				size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, prefixSize_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += com.google.protobuf.CodedOutputStream
						.computeStringSize(3, getGatewayAddress());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += com.google.protobuf.CodedOutputStream
						.computeStringSize(4, getDnsAddress());
			}
			// Must match what writeTo emits byte for byte, since it is used to size buffers and
			// delimited prefixes. Adding a field means updating both methods the same way.
			size += unknownFields.getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * All parse overloads start from DEFAULT_INSTANCE, from which the runtime obtains a fresh
		 * mutable message. Malformed input surfaces as InvalidProtocolBufferException.
		 */
		public static NetworkAddress.ProtoNetworkAddress parseFrom(
				ByteString data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}
		public static NetworkAddress.ProtoNetworkAddress parseFrom(
				ByteString data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static NetworkAddress.ProtoNetworkAddress parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}
		public static NetworkAddress.ProtoNetworkAddress parseFrom(
				byte[] data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static NetworkAddress.ProtoNetworkAddress parseFrom(java.io.InputStream input)
				throws java.io.IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}
		public static NetworkAddress.ProtoNetworkAddress parseFrom(
				java.io.InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		/**
		 * Reads a varint length prefix first and then that many bytes, so several messages can be
		 * read one after another from one stream.
		 */
		public static NetworkAddress.ProtoNetworkAddress parseDelimitedFrom(java.io.InputStream input)
				throws java.io.IOException {
			return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}
		public static NetworkAddress.ProtoNetworkAddress parseDelimitedFrom(
				java.io.InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static NetworkAddress.ProtoNetworkAddress parseFrom(
				com.google.protobuf.CodedInputStream input)
				throws java.io.IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}
		public static NetworkAddress.ProtoNetworkAddress parseFrom(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		/**
		 * Copies the buffer's remaining bytes into a ByteString before parsing, so the parse does
		 * not depend on later changes to the buffer.
		 */
		public static NetworkAddress.ProtoNetworkAddress parseFrom(ByteBuffer data)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
		}
		public static NetworkAddress.ProtoNetworkAddress parseFrom(
				ByteBuffer data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
		}
		
		/**
		 * Starts from an empty message, because DEFAULT_INSTANCE has no fields set.
		 */
		public static Builder newBuilder() {
			return (Builder) DEFAULT_INSTANCE.toBuilder();
		}
		
		/**
		 * Starts empty and merges the prototype, so every field set there is copied along with its
		 * presence bit.
		 */
		public static Builder newBuilder(NetworkAddress.ProtoNetworkAddress prototype) {
			return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}
		
		/**
		 * Wraps one message as instance. Getters read it directly, while every setter first calls
		 * copyOnWrite so a message already returned by build is not altered by later changes.
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<
						NetworkAddress.ProtoNetworkAddress, Builder>
				implements
				NetworkAddress.ProtoNetworkAddressOrBuilder {
			private Builder() {
				super(NetworkAddress.ProtoNetworkAddress.DEFAULT_INSTANCE);
			}

			@Override
			public boolean hasAddress() {
				return instance.hasAddress();
			}
			
			@Override
			public java.lang.String getAddress() {
				return instance.getAddress();
			}
			
			@Override
			public ByteString getAddressBytes() {
				return instance.getAddressBytes();
			}
			
			/**
			 * A null value reaches the message's setter, which throws and leaves the field as it
			 * was.
			 */
			public Builder setAddress(java.lang.String value) {
				copyOnWrite();
				instance.setAddress(value);
				return this;
			}
							
			public Builder setAddressBytes(ByteString value) {
				copyOnWrite();
				instance.setAddressBytes(value);
				return this;
			}
			
			public Builder clearAddress() {
				copyOnWrite();
				instance.clearAddress();
				return this;
			}

			@Override
			public boolean hasPrefixSize() {
				return instance.hasPrefixSize();
			}
			
			@Override
			public int getPrefixSize() {
				return instance.getPrefixSize();
			}
			
			public Builder setPrefixSize(int value) {
				copyOnWrite();
				instance.setPrefixSize(value);
				return this;
			}
						
			public Builder clearPrefixSize() {
				copyOnWrite();
				instance.clearPrefixSize();
				return this;
			}

			@Override
			public boolean hasGatewayAddress() {
				return instance.hasGatewayAddress();
			}			
			
			@Override
			public java.lang.String getGatewayAddress() {
				return instance.getGatewayAddress();
			}
		
			@Override
			public ByteString getGatewayAddressBytes() {
				return instance.getGatewayAddressBytes();
			}
		
			public Builder setGatewayAddress(
					java.lang.String value) {
				copyOnWrite();
				instance.setGatewayAddress(value);
				return this;
			}
			
			public Builder setGatewayAddressBytes(
					ByteString value) {
				copyOnWrite();
				instance.setGatewayAddressBytes(value);
				return this;
			}
		
			public Builder clearGatewayAddress() {
				copyOnWrite();
				instance.clearGatewayAddress();
				return this;
			}

			@Override
			public boolean hasDnsAddress() {
				return instance.hasDnsAddress();
			}			
			
			@Override
			public java.lang.String getDnsAddress() {
				return instance.getDnsAddress();
			}
		
			@Override
			public ByteString getDnsAddressBytes() {
				return instance.getDnsAddressBytes();
			}
		
			public Builder setDnsAddress(
					java.lang.String value) {
				copyOnWrite();
				instance.setDnsAddress(value);
				return this;
			}
			
			public Builder setDnsAddressBytes(
					ByteString value) {
				copyOnWrite();
				instance.setDnsAddressBytes(value);
				return this;
			}
		
			public Builder clearDnsAddress() {
				copyOnWrite();
				instance.clearDnsAddress();
				return this;
			}
		}

		/**
		 * Single dispatch point the protobuf lite runtime calls for instance creation, merging,
		 * parsing and parser lookup. Any MethodToInvoke not listed ends in
		 * UnsupportedOperationException.
		 */
		@Override
		protected final Object dynamicMethod(
				MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
			case NEW_MUTABLE_INSTANCE: {
				// Fresh mutable instance with empty strings, used as the target of parsing and
				// copying.
				return new NetworkAddress.ProtoNetworkAddress();
			}
			case NEW_BUILDER: {
				return new Builder();
			}
			case IS_INITIALIZED: {
				return DEFAULT_INSTANCE;
			}
			case MAKE_IMMUTABLE: {
				return null;
			}
			// Applies the runtime's visitor field by field, and the visitor decides from both
			// presence flags which value to keep. In a merge, a field set in other overwrites this
			// one and an unset one leaves it.
			case VISIT: {
				GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
				NetworkAddress.ProtoNetworkAddress other = (NetworkAddress.ProtoNetworkAddress) arg1;
				
				address_ = visitor.visitString(
						hasAddress(), address_,
						other.hasAddress(), other.address_);
				
				prefixSize_ = visitor.visitInt(
						hasPrefixSize(), prefixSize_,
						other.hasPrefixSize(), other.prefixSize_);
				
				gatewayAddress_ = visitor.visitString(
						hasGatewayAddress(), gatewayAddress_,
						other.hasGatewayAddress(), other.gatewayAddress_);
				
				dnsAddress_ = visitor.visitString(
						hasDnsAddress(), dnsAddress_,
						other.hasDnsAddress(), other.dnsAddress_);
				
				// Presence bits are united only for a merge: this with 0x1 merged with other 0x6
				// ends with 0x7. Other visitors leave the bits alone.
				if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
					bitField0_ |= other.bitField0_;
				}
				return this;
			}
			case MERGE_FROM_STREAM: {
				// Reads tags until end of input (tag 0) or until parseUnknownField declines a tag.
				// A repeated field number overwrites the earlier value, so the last occurrence
				// wins.
				com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
				com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
				if (extensionRegistry == null) {
					throw new NullPointerException();
				}
				try {
					boolean done = false;
					while (!done) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							done = true;
							break;
						// Listed before the field cases, but Java matches case labels by value, so
						// only tags other than the four below land here and go to
						// parseUnknownField.
						default: {
							if (!parseUnknownField(tag, input)) {
								done = true;
							}
							break;
						}
						// Each tag is (field number << 3) | wire type: 10 is field 1
						// length-delimited (1<<3|2), 16 is field 2 varint (2<<3|0), and 26 and 34
						// are fields 3 and 4, both length-delimited.
						case 10: {
							java.lang.String s = input.readString();
							// The bit is set only after readString returns, so a read failure
							// leaves this field's presence unchanged.
							bitField0_ |= 0x00000001;
							address_ = s;
							break;
						}
						case 16: {
							bitField0_ |= 0x00000002;
							prefixSize_ = input.readInt32();
							break;
						}
						case 26: {
							java.lang.String s = input.readString();
							bitField0_ |= 0x00000004;
							gatewayAddress_ = s;
							break;
						}
						case 34: {
							java.lang.String s = input.readString();
							bitField0_ |= 0x00000008;
							dnsAddress_ = s;
							break;
						}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					// Parse errors are wrapped in RuntimeException with the partly filled message
					// attached, so it can be read back through getUnfinishedMessage.
					throw new RuntimeException(e.setUnfinishedMessage(this));
				} catch (java.io.IOException e) {
					// Other I/O failures are first converted into InvalidProtocolBufferException
					// with the same message, so both kinds leave this method in one shape.
					throw new RuntimeException(
							new InvalidProtocolBufferException(
									e.getMessage()).setUnfinishedMessage(this));
				}
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				// Double-checked lazy creation: the volatile PARSER is read once without the lock
				// and again inside it, so only one parser is stored even when threads race.
				Parser<NetworkAddress.ProtoNetworkAddress> parser = PARSER;
				if (parser == null) {
					synchronized (NetworkAddress.ProtoNetworkAddress.class) {
						parser = PARSER;
						if (parser == null) {
							parser = 
									new GeneratedMessageLite.DefaultInstanceBasedParser<NetworkAddress.ProtoNetworkAddress>(
											DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				return parser;
			}
			}
			throw new UnsupportedOperationException();
		}

		/**
		 * Built and made immutable once at class load. It serves as the empty message, the source
		 * of defaults for the clear methods, and the seed for parsing and building.
		 */
		private static final NetworkAddress.ProtoNetworkAddress DEFAULT_INSTANCE;
		static {
			DEFAULT_INSTANCE = new NetworkAddress.ProtoNetworkAddress();
			DEFAULT_INSTANCE.makeImmutable();
		}

		public static NetworkAddress.ProtoNetworkAddress getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Stays null until GET_PARSER first runs; volatile so a parser stored by one thread is
		 * fully seen by others.
		 */
		private static volatile Parser<NetworkAddress.ProtoNetworkAddress> PARSER;

		/**
		 * Obtained through the default instance, whose getParserForType leads to the GET_PARSER
		 * branch above.
		 */
		public static Parser<NetworkAddress.ProtoNetworkAddress> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

	/**
	 * Private so the holder class cannot be instantiated; it only groups the message types.
	 */
	private NetworkAddress() {
	}

	/**
	 * Takes a registry but adds nothing to it, as no extensions are declared here.
	 */
	public static void registerAllExtensions(
			com.google.protobuf.ExtensionRegistryLite registry) {
	}

	

}
