/*
 * Holds two protobuf-lite message classes: ProtoLists, which carries six repeated fields (strings,
 * byte strings, group enum numbers, nested paired appliance messages, nested pairable group
 * messages and StringPair entries), and StringPair, which holds two optional strings with a bit
 * field recording which ones are set. Each message is read through its getters and changed from
 * outside only through its Builder, which calls copyOnWrite and then forwards to private mutators.
 * The mutators in ProtoLists copy any unmodifiable list before writing to it. The
 * MERGE_FROM_STREAM branch of dynamicMethod turns bytes into a message, and writeTo turns it back
 * into bytes, with getSerializedSize computing and caching the matching length. A
 * DEFAULT_INSTANCE, frozen in a static block, is the starting point for every builder and every
 * parseFrom call.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Serves only as a holder for the two message types, their OrBuilder interfaces and
 * registerAllExtensions; the private constructor keeps it from being instantiated.
 */
public final class Lists {
  private Lists() {}

  /**
   * The body is empty, so the registry passed in comes back unchanged; nothing declared in this
   * class is added to it.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read side shared by ProtoLists and its Builder, so code that only reads can accept either one.
   * Each repeated field has a list getter, a count and an indexed getter, and the string field
   * also has a bytes getter that encodes the element as UTF-8.
   */
  public interface ProtoListsOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return A list containing the stringList.
     */
    java.util.List<String>
        getStringListList();
    /**
     * @return The count of stringList.
     */
    int getStringListCount();
    /**
     * @param index The index of the element to return.
     * @return The stringList at the given index.
     */
    String getStringList(int index);
    /**
     * @param index The index of the value to return.
     * @return The bytes of the stringList at the given index.
     */
    com.google.protobuf.ByteString
        getStringListBytes(int index);

    /**
     * @return A list containing the byteList.
     */
    java.util.List<com.google.protobuf.ByteString> getByteListList();
    /**
     * @return The count of byteList.
     */
    int getByteListCount();
    /**
     * @param index The index of the element to return.
     * @return The byteList at the given index.
     */
    com.google.protobuf.ByteString getByteList(int index);

    /**
     * @return A list containing the groupList.
     */
    java.util.List<HomeApplianceGroup.ProtoHomeApplianceGroup> getGroupListList();
    /**
     * @return The count of groupList.
     */
    int getGroupListCount();
    /**
     * @param index The index of the element to return.
     * @return The groupList at the given index.
     */
    HomeApplianceGroup.ProtoHomeApplianceGroup getGroupList(int index);

    /**
     * The paired appliance, pairable group and string map fields follow the same list, indexed
     * element and count shape as the fields above. An index outside zero to count minus one is
     * rejected by the underlying list lookup.
     */
    java.util.List<PairedHomeAppliance.ProtoPairedHomeAppliance> 
        getPairedHAListList();
    PairedHomeAppliance.ProtoPairedHomeAppliance getPairedHAList(int index);
    int getPairedHAListCount();

    java.util.List<PairableGroup.ProtoPairableGroup> 
        getPairableGroupListList();
    PairableGroup.ProtoPairableGroup getPairableGroupList(int index);
    int getPairableGroupListCount();

    java.util.List<StringPair> 
        getStringMapList();
    StringPair getStringMap(int index);
    int getStringMapCount();
  }
  /**
   * Getters hand back the internal lists directly, and after makeImmutable those lists refuse
   * writes. Field numbers 1 to 6 map to the six lists in the order declared below, which is also
   * the order writeTo emits them in.
   */
  public static final class ProtoLists extends com.google.protobuf.GeneratedMessageLite<
      ProtoLists, ProtoLists.Builder> implements
      ProtoListsOrBuilder {
    /**
     * Every list starts as a library empty list, which reports isModifiable() false, so the first
     * write to any field goes through mutableCopy. groupList_ is an IntList of raw enum numbers
     * rather than a list of enum constants.
     */
    private ProtoLists() {
      stringList_ = GeneratedMessageLite.emptyProtobufList();
      byteList_ = GeneratedMessageLite.emptyProtobufList();
      groupList_ = GeneratedMessageLite.emptyIntList();
      pairedHAList_ = GeneratedMessageLite.emptyProtobufList();
      pairableGroupList_ = GeneratedMessageLite.emptyProtobufList();
      stringMap_ = GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * On the wire, field 1 as a length-delimited value has the tag (1 << 3) | 2 = 10, which is the
     * case MERGE_FROM_STREAM matches for it.
     */
    public static final int STRING_LIST_FIELD_NUMBER = 1;
    /**
     * Holds decoded Java strings; the bytes form is produced only on demand by getStringListBytes.
     */
    private com.google.protobuf.Internal.ProtobufList<String> stringList_;
    /**
     * @return A list containing the stringList.
     */
    @Override
    public java.util.List<String>
        getStringListList() {
      // Returns the field itself, not a copy. On a built or parsed message the list has gone
      // through makeImmutable; on a builder's working instance it may still be modifiable, and
      // Builder.getStringListList wraps it in Collections.unmodifiableList.
      return stringList_;
    }
    /**
     * @return The count of stringList.
     */
    @Override
    public int getStringListCount() {
      return stringList_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The stringList at the given index.
     */
    @Override
    public String getStringList(int index) {
      return stringList_.get(index);
    }
    /**
     * @param index The index of the value to return.
     * @return The bytes of the stringList at the given index.
     */
    @Override
    public com.google.protobuf.ByteString
        getStringListBytes(int index) {
      // Encodes a new ByteString on every call and caches nothing. For example, the element
      // "héllo" gives six bytes, because é takes two bytes in UTF-8.
      return com.google.protobuf.ByteString.copyFromUtf8(
          stringList_.get(index));
    }
    /**
     * Every write to stringList_ comes after this check, and parsing repeats it inline. When isModifiable()
     * reports false, the field is replaced by the result of mutableCopy and the write goes to that
     * replacement. A new mutator must keep the check ahead of its write.
     */
    private void ensureStringListMutable() {
      if (!stringList_.isModifiable()) {
        stringList_ = 
            GeneratedMessageLite.mutableCopy(stringList_);
       }
    }
    /**
     * @param index The index to set the value at.
     * @param value The stringList to set.
     */
    private void setStringListValue(
        int index,
        String value) {
      // getClass() on a null value throws NullPointerException before ensureStringListMutable
      // runs, so a rejected call leaves both the list and its modifiable state as they were.
      value.getClass();
  ensureStringListMutable();
      // set replaces an element in place and never grows the list, so index must already be below
      // getStringListCount().
      stringList_.set(index, value);
    }
    /**
     * @param value The stringList to add.
     */
    private void addStringListValue(
        String value) {
      value.getClass();
  ensureStringListMutable();
      stringList_.add(value);
    }
    /**
     * @param values The stringList to add.
     */
    private void addAllStringListValues(
        Iterable<String> values) {
      // The list is made modifiable first; AbstractMessageLite.addAll then appends the elements of
      // values after any already present, in iteration order.
      ensureStringListMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, stringList_);
    }
    private void resetStringList() {
      // Assigns a fresh empty list instead of clearing in place. A list returned earlier by
      // getStringListList therefore keeps its elements, and the next add goes through mutableCopy
      // again.
      stringList_ = GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * @param value The bytes of the stringList to add.
     */
    private void addStringListBytesValue(
        com.google.protobuf.ByteString value) {
      value.getClass();
  ensureStringListMutable();
      // toStringUtf8 decodes the bytes at the moment they are added, so the list only ever holds
      // strings. Input that is not valid UTF-8 is not kept verbatim, and getStringListBytes can
      // return different bytes for that element.
      stringList_.add(value.toStringUtf8());
    }

    /**
     * Field 2, length-delimited, has the tag (2 << 3) | 2 = 18.
     */
    public static final int BYTE_LIST_FIELD_NUMBER = 2;
    /**
     * Stores the ByteString objects as given; no conversion happens when they are added or read.
     */
    private com.google.protobuf.Internal.ProtobufList<com.google.protobuf.ByteString> byteList_;
    /**
     * @return A list containing the byteList.
     */
    @Override
    public java.util.List<com.google.protobuf.ByteString>
        getByteListList() {
      return byteList_;
    }
    /**
     * @return The count of byteList.
     */
    @Override
    public int getByteListCount() {
      return byteList_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The byteList at the given index.
     */
    @Override
    public com.google.protobuf.ByteString getByteList(int index) {
      return byteList_.get(index);
    }
    /**
     * Same copy-before-write guard as for stringList_, applied to byteList_. Once the copy is made
     * the list reports modifiable, so later writes skip the copy until a reset or makeImmutable
     * makes the list unmodifiable again.
     */
    private void ensureByteListMutable() {
      if (!byteList_.isModifiable()) {
        byteList_ = 
            GeneratedMessageLite.mutableCopy(byteList_);
       }
    }
    /**
     * @param index The index to set the value at.
     * @param value The byteList to set.
     */
    private void setByteListValue(
        int index, com.google.protobuf.ByteString value) {
      value.getClass();
  ensureByteListMutable();
      byteList_.set(index, value);
    }
    /**
     * @param value The byteList to add.
     */
    private void addByteListValue(com.google.protobuf.ByteString value) {
      value.getClass();
  ensureByteListMutable();
      byteList_.add(value);
    }
    /**
     * @param values The byteList to add.
     */
    private void addAllByteListValues(
        Iterable<? extends com.google.protobuf.ByteString> values) {
      ensureByteListMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, byteList_);
    }
    /**
     * Like resetStringList, this assigns a new empty list rather than removing elements from the
     * old one.
     */
    private void resetByteList() {
      byteList_ = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * Field 3 is read both as separate varints (tag (3 << 3) | 0 = 24) and as a packed block (tag
     * (3 << 3) | 2 = 26), but writeTo only produces the tag 24 form.
     */
    public static final int GROUP_LIST_FIELD_NUMBER = 3;
    /**
     * Holds enum numbers, not enum constants. Parsing adds only numbers that forNumber recognizes,
     * while the add and set mutators store value.getNumber().
     */
    private com.google.protobuf.Internal.IntList groupList_;
    // Unknown enum numbers read back as PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED.
    private static final com.google.protobuf.Internal.ListAdapter.Converter<
        Integer, HomeApplianceGroup.ProtoHomeApplianceGroup> groupList_converter_ =
            new com.google.protobuf.Internal.ListAdapter.Converter<
            Integer, HomeApplianceGroup.ProtoHomeApplianceGroup>() {
              @Override
              public HomeApplianceGroup.ProtoHomeApplianceGroup convert(Integer from) {
                // forNumber gives null for a number with no constant, which is the case the next
                // line maps.
                HomeApplianceGroup.ProtoHomeApplianceGroup result = HomeApplianceGroup.ProtoHomeApplianceGroup.forNumber(from);
                return result == null ? HomeApplianceGroup.ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED : result;
              }
            };
    /**
     * @return A list containing the groupList.
     */
    @Override
    public java.util.List<HomeApplianceGroup.ProtoHomeApplianceGroup> getGroupListList() {
      // Wraps the int list in a ListAdapter that runs groupList_converter_ on each access, so
      // nothing is converted up front. The adapter keeps the groupList_ object it was given, so a
      // later reset or mutableCopy that swaps the field is not seen through an adapter obtained
      // before it.
      return new com.google.protobuf.Internal.ListAdapter<
          Integer, HomeApplianceGroup.ProtoHomeApplianceGroup>(groupList_, groupList_converter_);
    }
    /**
     * @return The count of groupList.
     */
    @Override
    public int getGroupListCount() {
      return groupList_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The groupList at the given index.
     */
    @Override
    public HomeApplianceGroup.ProtoHomeApplianceGroup getGroupList(int index) {
      // getInt reads the stored number and the converter maps it; an index outside the list fails
      // in getInt before any conversion.
      return groupList_converter_.convert(groupList_.getInt(index));
    }
    /**
     * The field type selects the IntList overload of mutableCopy, so the copy is still a list of
     * primitive ints.
     */
    private void ensureGroupListMutable() {
      if (!groupList_.isModifiable()) {
        groupList_ = 
            GeneratedMessageLite.mutableCopy(groupList_);
       }
    }
    /**
     * @param index The index to set the value at.
     * @param value The groupList to set.
     */
    private void setGroupListValue(
        int index,
        HomeApplianceGroup.ProtoHomeApplianceGroup value) {
      value.getClass();
  ensureGroupListMutable();
      // Only the enum number is stored. For example, a constant whose getNumber() is 2 is kept as
      // the int 2 and rebuilt by the converter on read.
      groupList_.setInt(index, value.getNumber());
    }
    /**
     * @param value The groupList to add.
     */
    private void addGroupListValue(HomeApplianceGroup.ProtoHomeApplianceGroup value) {
      value.getClass();
  ensureGroupListMutable();
      groupList_.addInt(value.getNumber());
    }
    /**
     * @param values The groupList to add.
     */
    private void addAllGroupListValues(
        Iterable<? extends HomeApplianceGroup.ProtoHomeApplianceGroup> values) {
      ensureGroupListMutable();
      // Each value is converted with getNumber() as it is appended. A null element throws at that
      // point, after the elements before it have already been added.
      for (HomeApplianceGroup.ProtoHomeApplianceGroup value : values) {
        groupList_.addInt(value.getNumber());
      }
    }
    private void resetGroupList() {
      // Assigns the empty IntList; the next write copies it through ensureGroupListMutable.
      groupList_ = GeneratedMessageLite.emptyIntList();
    }

    /**
     * Field 4 is an embedded message with the tag (4 << 3) | 2 = 34.
     */
    public static final int PAIRED_H_A_LIST_FIELD_NUMBER = 4;
    private com.google.protobuf.Internal.ProtobufList<PairedHomeAppliance.ProtoPairedHomeAppliance> pairedHAList_;
    @Override
    public java.util.List<PairedHomeAppliance.ProtoPairedHomeAppliance> getPairedHAListList() {
      return pairedHAList_;
    }
    /**
     * Returns the same list object as getPairedHAListList, typed as its OrBuilder view; no copy or
     * wrapper is made.
     */
    public java.util.List<? extends PairedHomeAppliance.ProtoPairedHomeApplianceOrBuilder> 
        getPairedHAListOrBuilderList() {
      return pairedHAList_;
    }
    @Override
    public int getPairedHAListCount() {
      return pairedHAList_.size();
    }
    @Override
    public PairedHomeAppliance.ProtoPairedHomeAppliance getPairedHAList(int index) {
      return pairedHAList_.get(index);
    }
    public PairedHomeAppliance.ProtoPairedHomeApplianceOrBuilder getPairedHAListOrBuilder(
        int index) {
      return pairedHAList_.get(index);
    }
    /**
     * Set, add, insert and remove all call this, so the remove path also copies an unmodifiable
     * list before removing from it.
     */
    private void ensurePairedHAListMutable() {
      if (!pairedHAList_.isModifiable()) {
        pairedHAList_ = 
            GeneratedMessageLite.mutableCopy(pairedHAList_);
       }
    }
    private void setPairedHAListValue(
        int index, PairedHomeAppliance.ProtoPairedHomeAppliance value) {
      value.getClass();
  ensurePairedHAListMutable();
      pairedHAList_.set(index, value);
    }
    /**
     * The list stores the message that build() returns at this point, not the builder itself.
     */
    private void setPairedHAListBuilder(
        int index, PairedHomeAppliance.ProtoPairedHomeAppliance.Builder builderForValue) {
      ensurePairedHAListMutable();
      pairedHAList_.set(index, builderForValue.build());
    }
    private void addPairedHAListValue(PairedHomeAppliance.ProtoPairedHomeAppliance value) {
      value.getClass();
  ensurePairedHAListMutable();
      pairedHAList_.add(value);
    }
    /**
     * add(index, value) inserts and shifts later elements right. index may equal the count to
     * append at the end, for example index 2 on a two-element list.
     */
    private void addPairedHAListValue(
        int index, PairedHomeAppliance.ProtoPairedHomeAppliance value) {
      value.getClass();
  ensurePairedHAListMutable();
      pairedHAList_.add(index, value);
    }
    private void addPairedHAListBuilder(
        PairedHomeAppliance.ProtoPairedHomeAppliance.Builder builderForValue) {
      ensurePairedHAListMutable();
      pairedHAList_.add(builderForValue.build());
    }
    private void addPairedHAListBuilder(
        int index, PairedHomeAppliance.ProtoPairedHomeAppliance.Builder builderForValue) {
      ensurePairedHAListMutable();
      pairedHAList_.add(index, builderForValue.build());
    }
    private void addAllPairedHAListValues(
        Iterable<? extends PairedHomeAppliance.ProtoPairedHomeAppliance> values) {
      ensurePairedHAListMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, pairedHAList_);
    }
    private void resetPairedHAList() {
      pairedHAList_ = GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * Elements after index shift down by one; for example, removing index 0 from [a, b, c] leaves
     * [b, c].
     */
    private void removePairedHAListAt(int index) {
      ensurePairedHAListMutable();
      pairedHAList_.remove(index);
    }

    /**
     * Field 5 is an embedded message with the tag (5 << 3) | 2 = 42.
     */
    public static final int PAIRABLE_GROUP_LIST_FIELD_NUMBER = 5;
    private com.google.protobuf.Internal.ProtobufList<PairableGroup.ProtoPairableGroup> pairableGroupList_;
    @Override
    public java.util.List<PairableGroup.ProtoPairableGroup> getPairableGroupListList() {
      return pairableGroupList_;
    }
    /**
     * Returns the same list object as getPairableGroupListList, typed for OrBuilder readers.
     */
    public java.util.List<? extends PairableGroup.ProtoPairableGroupOrBuilder> 
        getPairableGroupListOrBuilderList() {
      return pairableGroupList_;
    }
    @Override
    public int getPairableGroupListCount() {
      return pairableGroupList_.size();
    }
    @Override
    public PairableGroup.ProtoPairableGroup getPairableGroupList(int index) {
      return pairableGroupList_.get(index);
    }
    public PairableGroup.ProtoPairableGroupOrBuilder getPairableGroupListOrBuilder(
        int index) {
      return pairableGroupList_.get(index);
    }
    private void ensurePairableGroupListMutable() {
      if (!pairableGroupList_.isModifiable()) {
        pairableGroupList_ = 
            GeneratedMessageLite.mutableCopy(pairableGroupList_);
       }
    }
    private void setPairableGroupListValue(
        int index, PairableGroup.ProtoPairableGroup value) {
      value.getClass();
  ensurePairableGroupListMutable();
      pairableGroupList_.set(index, value);
    }
    private void setPairableGroupListBuilder(
        int index, PairableGroup.ProtoPairableGroup.Builder builderForValue) {
      ensurePairableGroupListMutable();
      pairableGroupList_.set(index, builderForValue.build());
    }
    private void addPairableGroupListValue(PairableGroup.ProtoPairableGroup value) {
      value.getClass();
  ensurePairableGroupListMutable();
      pairableGroupList_.add(value);
    }
    private void addPairableGroupListValue(
        int index, PairableGroup.ProtoPairableGroup value) {
      value.getClass();
  ensurePairableGroupListMutable();
      pairableGroupList_.add(index, value);
    }
    private void addPairableGroupListBuilder(
        PairableGroup.ProtoPairableGroup.Builder builderForValue) {
      ensurePairableGroupListMutable();
      pairableGroupList_.add(builderForValue.build());
    }
    private void addPairableGroupListBuilder(
        int index, PairableGroup.ProtoPairableGroup.Builder builderForValue) {
      ensurePairableGroupListMutable();
      pairableGroupList_.add(index, builderForValue.build());
    }
    private void addAllPairableGroupListValues(
        Iterable<? extends PairableGroup.ProtoPairableGroup> values) {
      ensurePairableGroupListMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, pairableGroupList_);
    }
    private void resetPairableGroupList() {
      pairableGroupList_ = GeneratedMessageLite.emptyProtobufList();
    }
    private void removePairableGroupListAt(int index) {
      ensurePairableGroupListMutable();
      pairableGroupList_.remove(index);
    }

    /**
     * Field 6 has the tag (6 << 3) | 2 = 50. Each entry is a StringPair, so the field is an
     * ordered list of key/value pairs, and nothing here merges or rejects entries that share a
     * key.
     */
    public static final int STRING_MAP_FIELD_NUMBER = 6;
    private com.google.protobuf.Internal.ProtobufList<StringPair> stringMap_;
    @Override
    public java.util.List<StringPair> getStringMapList() {
      return stringMap_;
    }
    /**
     * Returns the same list object as getStringMapList, typed for StringPairOrBuilder readers.
     */
    public java.util.List<? extends StringPairOrBuilder> 
        getStringMapOrBuilderList() {
      return stringMap_;
    }
    @Override
    public int getStringMapCount() {
      return stringMap_.size();
    }
    @Override
    public StringPair getStringMap(int index) {
      return stringMap_.get(index);
    }
    public StringPairOrBuilder getStringMapOrBuilder(
        int index) {
      return stringMap_.get(index);
    }
    private void ensureStringMapMutable() {
      if (!stringMap_.isModifiable()) {
        stringMap_ = 
            GeneratedMessageLite.mutableCopy(stringMap_);
       }
    }
    private void setStringMapValue(
        int index, StringPair value) {
      value.getClass();
  ensureStringMapMutable();
      stringMap_.set(index, value);
    }
    private void setStringMapBuilder(
        int index, StringPair.Builder builderForValue) {
      ensureStringMapMutable();
      stringMap_.set(index, builderForValue.build());
    }
    private void addStringMapValue(StringPair value) {
      value.getClass();
  ensureStringMapMutable();
      stringMap_.add(value);
    }
    private void addStringMapValue(
        int index, StringPair value) {
      value.getClass();
  ensureStringMapMutable();
      stringMap_.add(index, value);
    }
    private void addStringMapBuilder(
        StringPair.Builder builderForValue) {
      ensureStringMapMutable();
      stringMap_.add(builderForValue.build());
    }
    private void addStringMapBuilder(
        int index, StringPair.Builder builderForValue) {
      ensureStringMapMutable();
      stringMap_.add(index, builderForValue.build());
    }
    private void addAllStringMapValues(
        Iterable<? extends StringPair> values) {
      ensureStringMapMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, stringMap_);
    }
    private void resetStringMap() {
      stringMap_ = GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * Removes the entry at index only; other entries with the same key stay in place.
     */
    private void removeStringMapAt(int index) {
      ensureStringMapMutable();
      stringMap_.remove(index);
    }

    /**
     * Fields go out in ascending field number, each element with its own tag. Field 3 is also
     * written as one tag per value rather than as a packed block. unknownFields.writeTo(output) runs last, after all
     * six fields.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      for (int i = 0; i < stringList_.size(); i++) {
        // writeString emits the tag 10, the UTF-8 length and then the bytes, so even an empty
        // string costs two bytes.
        output.writeString(1, stringList_.get(i));
      }
      for (int i = 0; i < byteList_.size(); i++) {
        output.writeBytes(2, byteList_.get(i));
      }
      for (int i = 0; i < groupList_.size(); i++) {
        // Each stored number goes out as its own varint with tag 24. Numbers held back by
        // mergeVarintField during parsing are not in groupList_; they are written with
        // unknownFields at the end, after field 6.
        output.writeEnum(3, groupList_.getInt(i));
      }
      for (int i = 0; i < pairedHAList_.size(); i++) {
        // writeMessage emits the tag 34, the nested message's serialized size and then its bytes,
        // so the nested size is computed before its body is written.
        output.writeMessage(4, pairedHAList_.get(i));
      }
      for (int i = 0; i < pairableGroupList_.size(); i++) {
        output.writeMessage(5, pairableGroupList_.get(i));
      }
      for (int i = 0; i < stringMap_.size(); i++) {
        output.writeMessage(6, stringMap_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // A value other than -1 in this.instance is returned as is, and the computed total is stored there
      // at the end. The sums below therefore have to match what writeTo emits element for element,
      // or the reported size and the written bytes disagree.
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      {
        int dataSize = 0;
        for (int i = 0; i < stringList_.size(); i++) {
          // computeStringSizeNoTag counts the length varint plus the UTF-8 bytes. For example,
          // "ab" gives 1 + 2 = 3, and with the tag byte added below the element costs 4.
          dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(stringList_.get(i));
        }
        size += dataSize;
        // one tag byte per element
        size += 1 * getStringListList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < byteList_.size(); i++) {
          // Same sum for byte strings. A 200-byte element needs a two-byte length varint, because
          // 200 exceeds 127, so it counts 2 + 200 = 202 before its tag.
          dataSize += com.google.protobuf.CodedOutputStream.computeBytesSizeNoTag(byteList_.get(i));
        }
        size += dataSize;
        // One byte per tag is enough because every field here is numbered 1 to 6. The largest tag,
        // (6 << 3) | 2 = 50, is below 128 and fits in a single varint byte.
        size += 1 * getByteListList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < groupList_.size(); i++) {
          // computeInt32SizeNoTag matches the int32 encoding that writeEnum uses: a number from 0
          // to 127 takes one byte, and a negative number takes ten.
          dataSize += com.google.protobuf.CodedOutputStream.computeInt32SizeNoTag(groupList_.getInt(i));
        }
        size += dataSize;
        // Reads groupList_.size() directly; getGroupListList would give the same count but builds
        // a ListAdapter first.
        size += 1 * groupList_.size();
      }
      for (int i = 0; i < pairedHAList_.size(); i++) {
        // computeMessageSize includes the tag, the length varint and the nested message's own
        // size. For example, a 5-byte nested message in field 4 costs 1 + 1 + 5 = 7.
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, pairedHAList_.get(i));
      }
      for (int i = 0; i < pairableGroupList_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(5, pairableGroupList_.get(i));
      }
      for (int i = 0; i < stringMap_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, stringMap_.get(i));
      }
      // Added last, matching unknownFields.writeTo(output) at the end of writeTo.
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Copies the buffer's remaining bytes into a ByteString and parses that, so the result holds
     * no reference to the caller's buffer.
     */
    public static ProtoLists parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    /**
     * Same as the overload above, but with extensionRegistry, which MERGE_FROM_STREAM receives as
     * arg1 and passes to readMessage for the nested fields.
     */
    public static ProtoLists parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    /**
     * This overload and those after it parse against DEFAULT_INSTANCE as the prototype; they
     * differ only in the input source and in whether an extension registry is supplied.
     */
    public static ProtoLists parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ProtoLists parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoLists parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ProtoLists parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoLists parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoLists parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length first and then exactly that many bytes as one message, so several
     * messages can be read one after another from the same stream.
     */
    public static ProtoLists parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoLists parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoLists parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoLists parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * toBuilder on DEFAULT_INSTANCE starts from the empty message.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges prototype into an empty builder. Repeated fields are appended to empty lists, so the
     * builder starts with the same elements as prototype.
     */
    public static Builder newBuilder(ProtoLists prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end for ProtoLists. Every mutator calls copyOnWrite() before forwarding to the private
     * method on instance, then returns this for chaining. A new mutator must keep copyOnWrite() as its first step.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ProtoLists, Builder> implements
        ProtoListsOrBuilder {
      /**
       * The builder starts out wrapping DEFAULT_INSTANCE itself; the copyOnWrite at the head of
       * each mutator swaps in a private copy before the first change, so the frozen default is not
       * written to.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return A list containing the stringList.
       */
      @Override
      public java.util.List<String>
          getStringListList() {
        // The unmodifiableList wrapper is a view over the working instance's current list, not a
        // snapshot. A later mutableCopy or reset that replaces the field object is not reflected
        // in it.
        return java.util.Collections.unmodifiableList(
            ((ProtoLists) instance).getStringListList());
      }
      /**
       * @return The count of stringList.
       */
      @Override
      public int getStringListCount() {
        return ((ProtoLists) instance).getStringListCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The stringList at the given index.
       */
      @Override
      public String getStringList(int index) {
        return ((ProtoLists) instance).getStringList(index);
      }
      /**
       * @param index The index of the value to return.
       * @return The bytes of the stringList at the given index.
       */
      @Override
      public com.google.protobuf.ByteString
          getStringListBytes(int index) {
        return ((ProtoLists) instance).getStringListBytes(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The stringList to set.
       * @return This builder for chaining.
       */
      public Builder setStringList(
          int index, String value) {
        // If setStringListValue throws for a null value or a bad index, the copy made by
        // copyOnWrite has still happened, but no element has changed.
        copyOnWrite();
        ((ProtoLists) instance).setStringListValue(
            index, value);
        return this;
      }
      /**
       * @param value The stringList to add.
       * @return This builder for chaining.
       */
      public Builder addStringList(
          String value) {
        copyOnWrite();
        ((ProtoLists) instance).addStringListValue(value);
        return this;
      }
      /**
       * @param values The stringList to add.
       * @return This builder for chaining.
       */
      public Builder addAllStringList(
          Iterable<String> values) {
        copyOnWrite();
        ((ProtoLists) instance).addAllStringListValues(
            values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearStringList() {
        copyOnWrite();
        ((ProtoLists) instance).resetStringList();
        return this;
      }
      /**
       * @param value The bytes of the stringList to add.
       * @return This builder for chaining.
       */
      public Builder addStringListBytes(
          com.google.protobuf.ByteString value) {
        // Accepts raw bytes but stores the decoded string, so a later getStringListBytes
        // re-encodes it rather than returning the original ByteString.
        copyOnWrite();
        ((ProtoLists) instance).addStringListBytesValue(value);
        return this;
      }

      /**
       * @return A list containing the byteList.
       */
      @Override
      public java.util.List<com.google.protobuf.ByteString>
          getByteListList() {
        return java.util.Collections.unmodifiableList(
            ((ProtoLists) instance).getByteListList());
      }
      /**
       * @return The count of byteList.
       */
      @Override
      public int getByteListCount() {
        return ((ProtoLists) instance).getByteListCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The byteList at the given index.
       */
      @Override
      public com.google.protobuf.ByteString getByteList(int index) {
        return ((ProtoLists) instance).getByteList(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The byteList to set.
       * @return This builder for chaining.
       */
      public Builder setByteList(
          int index, com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((ProtoLists) instance).setByteListValue(index, value);
        return this;
      }
      /**
       * @param value The byteList to add.
       * @return This builder for chaining.
       */
      public Builder addByteList(com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((ProtoLists) instance).addByteListValue(value);
        return this;
      }
      /**
       * @param values The byteList to add.
       * @return This builder for chaining.
       */
      public Builder addAllByteList(
          Iterable<? extends com.google.protobuf.ByteString> values) {
        copyOnWrite();
        ((ProtoLists) instance).addAllByteListValues(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearByteList() {
        copyOnWrite();
        ((ProtoLists) instance).resetByteList();
        return this;
      }

      /**
       * @return A list containing the groupList.
       */
      @Override
      public java.util.List<HomeApplianceGroup.ProtoHomeApplianceGroup> getGroupListList() {
        // Returns the message's ListAdapter directly, without the unmodifiableList wrapper that
        // the other list getters here add.
        return ((ProtoLists) instance).getGroupListList();
      }
      /**
       * @return The count of groupList.
       */
      @Override
      public int getGroupListCount() {
        return ((ProtoLists) instance).getGroupListCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The groupList at the given index.
       */
      @Override
      public HomeApplianceGroup.ProtoHomeApplianceGroup getGroupList(int index) {
        return ((ProtoLists) instance).getGroupList(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The groupList to set.
       * @return This builder for chaining.
       */
      public Builder setGroupList(
          int index, HomeApplianceGroup.ProtoHomeApplianceGroup value) {
        copyOnWrite();
        ((ProtoLists) instance).setGroupListValue(index, value);
        return this;
      }
      /**
       * @param value The groupList to add.
       * @return This builder for chaining.
       */
      public Builder addGroupList(HomeApplianceGroup.ProtoHomeApplianceGroup value) {
        copyOnWrite();
        ((ProtoLists) instance).addGroupListValue(value);
        return this;
      }
      /**
       * @param values The groupList to add.
       * @return This builder for chaining.
       */
      public Builder addAllGroupList(
          Iterable<? extends HomeApplianceGroup.ProtoHomeApplianceGroup> values) {
        copyOnWrite();
        ((ProtoLists) instance).addAllGroupListValues(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearGroupList() {
        copyOnWrite();
        ((ProtoLists) instance).resetGroupList();
        return this;
      }

      @Override
      public java.util.List<PairedHomeAppliance.ProtoPairedHomeAppliance> getPairedHAListList() {
        return java.util.Collections.unmodifiableList(
            ((ProtoLists) instance).getPairedHAListList());
      }
      @Override
      public int getPairedHAListCount() {
        return ((ProtoLists) instance).getPairedHAListCount();
      }
      @Override
      public PairedHomeAppliance.ProtoPairedHomeAppliance getPairedHAList(int index) {
        return ((ProtoLists) instance).getPairedHAList(index);
      }
      public Builder setPairedHAList(
          int index, PairedHomeAppliance.ProtoPairedHomeAppliance value) {
        copyOnWrite();
        ((ProtoLists) instance).setPairedHAListValue(index, value);
        return this;
      }
      /**
       * Takes a builder, not a message: setPairedHAListBuilder calls build() on it, so
       * builderForValue must be in a buildable state at the time of the call.
       */
      public Builder setPairedHAList(
          int index, PairedHomeAppliance.ProtoPairedHomeAppliance.Builder builderForValue) {
        copyOnWrite();
        ((ProtoLists) instance).setPairedHAListBuilder(
            index, builderForValue);
        return this;
      }
      public Builder addPairedHAList(PairedHomeAppliance.ProtoPairedHomeAppliance value) {
        copyOnWrite();
        ((ProtoLists) instance).addPairedHAListValue(value);
        return this;
      }
      public Builder addPairedHAList(
          int index, PairedHomeAppliance.ProtoPairedHomeAppliance value) {
        copyOnWrite();
        ((ProtoLists) instance).addPairedHAListValue(index, value);
        return this;
      }
      public Builder addPairedHAList(
          PairedHomeAppliance.ProtoPairedHomeAppliance.Builder builderForValue) {
        copyOnWrite();
        ((ProtoLists) instance).addPairedHAListBuilder(
            builderForValue);
        return this;
      }
      public Builder addPairedHAList(
          int index, PairedHomeAppliance.ProtoPairedHomeAppliance.Builder builderForValue) {
        copyOnWrite();
        ((ProtoLists) instance).addPairedHAListBuilder(
            index, builderForValue);
        return this;
      }
      public Builder addAllPairedHAList(
          Iterable<? extends PairedHomeAppliance.ProtoPairedHomeAppliance> values) {
        copyOnWrite();
        ((ProtoLists) instance).addAllPairedHAListValues(
            values);
        return this;
      }
      public Builder clearPairedHAList() {
        copyOnWrite();
        ((ProtoLists) instance).resetPairedHAList();
        return this;
      }
      /**
       * Later elements shift down by one; an out-of-range index throws from the list after
       * copyOnWrite has already run.
       */
      public Builder removePairedHAList(int index) {
        copyOnWrite();
        ((ProtoLists) instance).removePairedHAListAt(index);
        return this;
      }

      @Override
      public java.util.List<PairableGroup.ProtoPairableGroup> getPairableGroupListList() {
        return java.util.Collections.unmodifiableList(
            ((ProtoLists) instance).getPairableGroupListList());
      }
      @Override
      public int getPairableGroupListCount() {
        return ((ProtoLists) instance).getPairableGroupListCount();
      }
      @Override
      public PairableGroup.ProtoPairableGroup getPairableGroupList(int index) {
        return ((ProtoLists) instance).getPairableGroupList(index);
      }
      public Builder setPairableGroupList(
          int index, PairableGroup.ProtoPairableGroup value) {
        copyOnWrite();
        ((ProtoLists) instance).setPairableGroupListValue(index, value);
        return this;
      }
      public Builder setPairableGroupList(
          int index, PairableGroup.ProtoPairableGroup.Builder builderForValue) {
        copyOnWrite();
        ((ProtoLists) instance).setPairableGroupListBuilder(
            index, builderForValue);
        return this;
      }
      public Builder addPairableGroupList(PairableGroup.ProtoPairableGroup value) {
        copyOnWrite();
        ((ProtoLists) instance).addPairableGroupListValue(value);
        return this;
      }
      public Builder addPairableGroupList(
          int index, PairableGroup.ProtoPairableGroup value) {
        copyOnWrite();
        ((ProtoLists) instance).addPairableGroupListValue(index, value);
        return this;
      }
      public Builder addPairableGroupList(
          PairableGroup.ProtoPairableGroup.Builder builderForValue) {
        copyOnWrite();
        ((ProtoLists) instance).addPairableGroupListBuilder(
            builderForValue);
        return this;
      }
      public Builder addPairableGroupList(
          int index, PairableGroup.ProtoPairableGroup.Builder builderForValue) {
        copyOnWrite();
        ((ProtoLists) instance).addPairableGroupListBuilder(
            index, builderForValue);
        return this;
      }
      public Builder addAllPairableGroupList(
          Iterable<? extends PairableGroup.ProtoPairableGroup> values) {
        copyOnWrite();
        ((ProtoLists) instance).addAllPairableGroupListValues(
            values);
        return this;
      }
      public Builder clearPairableGroupList() {
        copyOnWrite();
        ((ProtoLists) instance).resetPairableGroupList();
        return this;
      }
      public Builder removePairableGroupList(int index) {
        copyOnWrite();
        ((ProtoLists) instance).removePairableGroupListAt(index);
        return this;
      }

      @Override
      public java.util.List<StringPair> getStringMapList() {
        return java.util.Collections.unmodifiableList(
            ((ProtoLists) instance).getStringMapList());
      }
      @Override
      public int getStringMapCount() {
        return ((ProtoLists) instance).getStringMapCount();
      }
      @Override
      public StringPair getStringMap(int index) {
        return ((ProtoLists) instance).getStringMap(index);
      }
      public Builder setStringMap(
          int index, StringPair value) {
        copyOnWrite();
        ((ProtoLists) instance).setStringMapValue(index, value);
        return this;
      }
      public Builder setStringMap(
          int index, StringPair.Builder builderForValue) {
        copyOnWrite();
        ((ProtoLists) instance).setStringMapBuilder(
            index, builderForValue);
        return this;
      }
      public Builder addStringMap(StringPair value) {
        copyOnWrite();
        ((ProtoLists) instance).addStringMapValue(value);
        return this;
      }
      public Builder addStringMap(
          int index, StringPair value) {
        copyOnWrite();
        ((ProtoLists) instance).addStringMapValue(index, value);
        return this;
      }
      public Builder addStringMap(
          StringPair.Builder builderForValue) {
        copyOnWrite();
        ((ProtoLists) instance).addStringMapBuilder(
            builderForValue);
        return this;
      }
      public Builder addStringMap(
          int index, StringPair.Builder builderForValue) {
        copyOnWrite();
        ((ProtoLists) instance).addStringMapBuilder(
            index, builderForValue);
        return this;
      }
      public Builder addAllStringMap(
          Iterable<? extends StringPair> values) {
        copyOnWrite();
        ((ProtoLists) instance).addAllStringMapValues(
            values);
        return this;
      }
      /**
       * Leaves the field holding an empty list, so the built message writes nothing for field 6.
       */
      public Builder clearStringMap() {
        copyOnWrite();
        ((ProtoLists) instance).resetStringMap();
        return this;
      }
      public Builder removeStringMap(int index) {
        copyOnWrite();
        ((ProtoLists) instance).removeStringMapAt(index);
        return this;
      }
    }
    /**
     * Single entry point that the GeneratedMessageLite base class uses for lifecycle steps. Each
     * MethodToInvoke value selects a case, and arg0 and arg1 mean different things per case:
     * visitor and other message for VISIT, input stream and registry for MERGE_FROM_STREAM.
     */
    @Override protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Returns a new message whose lists are the unmodifiable empty lists set by the
          // constructor, so any write to it copies them first.
          return new ProtoLists();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Calls makeImmutable() on all six lists. A list field added to the message has to be added here as
        // well.
        case MAKE_IMMUTABLE: {
          stringList_.makeImmutable();
          byteList_.makeImmutable();
          groupList_.makeImmutable();
          pairedHAList_.makeImmutable();
          pairableGroupList_.makeImmutable();
          stringMap_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          // New builders start from DEFAULT_INSTANCE through the private constructor.
          return new Builder();
        }
        // Replaces each of the six fields with what the visitor returns for this message's list
        // and other's list. There are no presence bits to combine here, unlike StringPair.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = 
              (GeneratedMessageLite.Visitor) arg0;
          ProtoLists other = (ProtoLists) arg1;
          stringList_ = visitor.visitList(
              stringList_, other.stringList_);
          byteList_ = visitor.visitList(
              byteList_, other.byteList_);
          groupList_ = visitor.visitIntList(
              groupList_, other.groupList_);
          pairedHAList_= visitor.visitList(
              pairedHAList_, other.pairedHAList_);
          pairableGroupList_= visitor.visitList(
              pairableGroupList_, other.pairableGroupList_);
          stringMap_= visitor.visitList(
              stringMap_, other.stringMap_);
          GeneratedMessageLite.MergeFromVisitor mergeFrom =
              GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          // Returns this, so the caller gets the message the visitor has just written into.
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // Throws NullPointerException on a null registry before any byte is read.
          extensionRegistry.getClass();

          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of the input, which the first case turns into the end
              // of the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2. The string is read before the list is
                // copied, so a failed read leaves stringList_ untouched.
                case 10: {
                  String s = input.readString();
                  if (!stringList_.isModifiable()) {
                    stringList_ = 
                        GeneratedMessageLite.mutableCopy(stringList_);
                  }
                  stringList_.add(s);
                  break;
                }
                // Tag 18 is field 2; each occurrence appends one ByteString.
                case 18: {
                  if (!byteList_.isModifiable()) {
                    byteList_ = 
                        GeneratedMessageLite.mutableCopy(byteList_);
                  }
                  byteList_.add(input.readBytes());
                  break;
                }
                // Tag 24 is field 3 as a single varint; each occurrence yields one number.
                case 24: {
                  if (!groupList_.isModifiable()) {
                    groupList_ = 
                        GeneratedMessageLite.mutableCopy(groupList_);
                  }
                  // A number with no enum constant isn't put in groupList_. It goes to mergeVarintField with
                  // field number 3 instead, so this path adds only known numbers to the list.
                  int rawValue = input.readEnum();
                  if (HomeApplianceGroup.ProtoHomeApplianceGroup.forNumber(rawValue) == null) {
                    // mergeVarintField keeps the number among the unknown fields under field 3.
                    // writeTo still writes it and getSerializedSize still counts it, even though
                    // getGroupListCount does not include it.
                    super.mergeVarintField(3, rawValue);
                  } else {
                    groupList_.addInt(rawValue);
                  }
                  break;
                }
                case 26: {
                  // packed encoding of the group list
                  if (!groupList_.isModifiable()) {
                    groupList_ = 
                        GeneratedMessageLite.mutableCopy(groupList_);
                  }
                  // readRawVarint32 reads the byte length of the block, and pushLimit caps reading
                  // there and returns the previous limit, which is what length holds. For example,
                  // a 3-byte block holding 1, 2 and 9 adds each number that has a constant and
                  // sends any without one to mergeVarintField.
                  int length = input.pushLimit(input.readRawVarint32());
                  // getBytesUntilLimit reaches 0 exactly at the end of the block, so values are
                  // read until the declared length is used up.
                  while(input.getBytesUntilLimit() > 0) {
                    int rawValue = input.readEnum();
                    if (HomeApplianceGroup.ProtoHomeApplianceGroup.forNumber(rawValue) == null) {
                      super.mergeVarintField(3, rawValue);
                    } else {
                      groupList_.addInt(rawValue);
                    }
                  }
                  // Restores the limit saved by pushLimit, so reading continues with the next tag
                  // after the block.
                  input.popLimit(length);
                  break;
                }
                // Tag 34 is field 4. readMessage reads a length and parses that many bytes with
                // the nested parser, passing the same registry down.
                case 34: {
                  if (!pairedHAList_.isModifiable()) {
                    pairedHAList_ = 
                        GeneratedMessageLite.mutableCopy(pairedHAList_);
                  }
                  pairedHAList_.add(
                      input.readMessage(PairedHomeAppliance.ProtoPairedHomeAppliance.parser(), extensionRegistry));
                  break;
                }
                // Tag 42 is field 5 and is parsed the same way as field 4.
                case 42: {
                  if (!pairableGroupList_.isModifiable()) {
                    pairableGroupList_ = 
                        GeneratedMessageLite.mutableCopy(pairableGroupList_);
                  }
                  pairableGroupList_.add(
                      input.readMessage(PairableGroup.ProtoPairableGroup.parser(), extensionRegistry));
                  break;
                }
                // Tag 50 is field 6. Each StringPair is appended, so repeated keys give separate
                // entries.
                case 50: {
                  if (!stringMap_.isModifiable()) {
                    stringMap_ = 
                        GeneratedMessageLite.mutableCopy(stringMap_);
                  }
                  stringMap_.add(
                      input.readMessage(StringPair.parser(), extensionRegistry));
                  break;
                }
                default: {
                  // Any other tag is handed to parseUnknownField. A false result ends parsing the same way tag 0
                  // does.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Rethrows a read error as a RuntimeException whose cause is an
            // InvalidProtocolBufferException carrying this partly filled message as the unfinished
            // message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Converts a plain IOException into an InvalidProtocolBufferException with the same
            // message text before wrapping it, so the cause has the same type as in the branch
            // above.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // MERGE_FROM_STREAM has no return of its own, so once its loop ends, control falls into
        // this case and also returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation: the volatile PARSER is read into a local, and a parser
          // is created under the class lock only if it is still null on the second read, so
          // concurrent first calls end up sharing one parser.
          com.google.protobuf.Parser<ProtoLists> parser = PARSER;
          if (parser == null) {
            synchronized (ProtoLists.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      }
      // Reached for any MethodToInvoke value that has no case above.
      throw new UnsupportedOperationException();
    }


    /**
     * The frozen empty message, whose six lists are all empty and immutable.
     */
    private static final ProtoLists DEFAULT_INSTANCE;
    static {
      // DEFAULT_INSTANCE is assigned before makeImmutable runs on it. Builders (through
      // super(DEFAULT_INSTANCE)) and every parseFrom start from this object.
      ProtoLists defaultInstance = new ProtoLists();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    /**
     * Returns the same object on every call; it must not be changed, and its list getters return
     * empty immutable lists.
     */
    public static ProtoLists getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Filled lazily in the GET_PARSER case; volatile, so a parser published by one thread is fully
     * visible to others.
     */
    private static volatile com.google.protobuf.Parser<ProtoLists> PARSER;

    /**
     * getParserForType goes through dynamicMethod's GET_PARSER case, so the parser is created on
     * first use.
     */
    public static com.google.protobuf.Parser<ProtoLists> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read side shared by StringPair and its Builder. Key and value each have a presence test, a
   * string getter and a UTF-8 bytes getter, and a field that is not set reads as the empty string.
   */
  public interface StringPairOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return Whether the key field is set.
     */
    boolean hasKey();
    /**
     * @return The key.
     */
    String getKey();
    /**
     * @return The bytes for key.
     */
    com.google.protobuf.ByteString
        getKeyBytes();

    /**
     * @return Whether the value field is set.
     */
    boolean hasValue();
    /**
     * @return The value.
     */
    String getValue();
    /**
     * @return The bytes for value.
     */
    com.google.protobuf.ByteString
        getValueBytes();
  }
  /**
   * Two optional strings whose presence is tracked apart from their values, so an explicitly set
   * empty string can be told from an unset field and is written out.
   */
  public static final class StringPair extends com.google.protobuf.GeneratedMessageLite<
      StringPair, StringPair.Builder> implements
      StringPairOrBuilder {
    /**
     * Both fields start as "" with no presence bit set, so hasKey() and hasValue() stay false
     * until a setter or the parser sets them.
     */
    private StringPair() {
      key_ = "";
      value_ = "";
    }
    /**
     * Bit 0x1 marks key as set and bit 0x2 marks value; no other bit is used. For example, a pair
     * with only value set has bitField 2.
     */
    private int bitField;
    /**
     * Field 1 is a string with the tag (1 << 3) | 2 = 10.
     */
    public static final int KEY_FIELD_NUMBER = 1;
    private String key_;
    /**
     * @return Whether the key field is set.
     */
    @Override
    public boolean hasKey() {
      // Tests only the presence bit, not the content: after setKey("") this returns true while
      // getKey() is empty.
      return ((bitField & 0x00000001) == 0x00000001);
    }
    /**
     * @return The key.
     */
    @Override
    public String getKey() {
      return key_;
    }
    /**
     * @return The bytes for key.
     */
    @Override
    public com.google.protobuf.ByteString
        getKeyBytes() {
      // Encodes the key on each call; an unset key gives an empty ByteString.
      return com.google.protobuf.ByteString.copyFromUtf8(key_);
    }
    /**
     * @param value The key to set.
     */
    private void setKeyValue(
        String value) {
      // The null check comes before the bit is set, so a null argument leaves both bitField and
      // key_ as they were.
      value.getClass();
  bitField |= 0x00000001;
      key_ = value;
    }
    private void clearKeyField() {
      // Clears only bit 0x1; the mask ~0x1 keeps bit 0x2, so the presence of value is untouched.
      // key_ goes back to the default instance's key.
      bitField = (bitField & ~0x00000001);
      key_ = getDefaultInstance().getKey();
    }
    /**
     * @param value The bytes for key to set.
     */
    private void setKeyBytesValue(
        com.google.protobuf.ByteString value) {
      value.getClass();
  bitField |= 0x00000001;
      // Decodes the bytes as UTF-8 when they are stored, so getKeyBytes re-encodes the string
      // rather than returning this ByteString.
      key_ = value.toStringUtf8();
    }

    /**
     * Field 2 is a string with the tag (2 << 3) | 2 = 18.
     */
    public static final int VALUE_FIELD_NUMBER = 2;
    private String value_;
    /**
     * @return Whether the value field is set.
     */
    @Override
    public boolean hasValue() {
      return ((bitField & 0x00000002) == 0x00000002);
    }
    /**
     * @return The value.
     */
    @Override
    public String getValue() {
      return value_;
    }
    /**
     * @return The bytes for value.
     */
    @Override
    public com.google.protobuf.ByteString
        getValueBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(value_);
    }
    /**
     * @param value The value to set.
     */
    private void setValueValue(
        String value) {
      value.getClass();
  bitField |= 0x00000002;
      this.value_ = value;
    }
    private void clearValueField() {
      // Clears only bit 0x2, leaving the key's presence as it was.
      bitField = (bitField & ~0x00000002);
      value_ = getDefaultInstance().getValue();
    }
    /**
     * @param value The bytes for value to set.
     */
    private void setValueBytesValue(
        com.google.protobuf.ByteString value) {
      value.getClass();
  bitField |= 0x00000002;
      this.value_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Only set fields are written, so an unset field adds nothing, while a set empty string
      // still takes two bytes: tag 10 and length 0.
      if (((bitField & 0x00000001) == 0x00000001)) {
        output.writeString(1, getKey());
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        output.writeString(2, getValue());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Uses the same -1 marker and caching as ProtoLists.getSerializedSize.
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) == 0x00000001)) {
        // computeStringSize includes the tag, so a key of "ab" costs 1 + 1 + 2 = 4 bytes. These
        // presence checks must stay the same as in writeTo, or the cached size and the written
        // bytes disagree.
        size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getKey());
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getValue());
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    /**
     * Same set of parse overloads as ProtoLists, with StringPair's DEFAULT_INSTANCE as the
     * prototype.
     */
    public static StringPair parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static StringPair parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static StringPair parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static StringPair parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StringPair parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static StringPair parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StringPair parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static StringPair parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StringPair parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input);
    }
    public static StringPair parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StringPair parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static StringPair parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(StringPair prototype) {
      // Merging into an empty builder copies only the fields set in prototype, together with their
      // presence bits.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          StringPair, Builder> implements
        StringPairOrBuilder {
      /**
       * Every mutator below calls copyOnWrite() before forwarding to StringPair, as in the ProtoLists
       * builder.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return Whether the key field is set.
       */
      @Override
      public boolean hasKey() {
        // Forwarded to the working instance, so a builder reports presence exactly as the message
        // it will build.
        return ((StringPair) instance).hasKey();
      }
      /**
       * @return The key.
       */
      @Override
      public String getKey() {
        return ((StringPair) instance).getKey();
      }
      /**
       * @return The bytes for key.
       */
      @Override
      public com.google.protobuf.ByteString
          getKeyBytes() {
        return ((StringPair) instance).getKeyBytes();
      }
      /**
       * @param value The key to set.
       * @return This builder for chaining.
       */
      public Builder setKey(
          String value) {
        copyOnWrite();
        ((StringPair) instance).setKeyValue(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearKey() {
        // Removes presence as well as content, so the built message omits field 1; setKey("")
        // would instead keep the field with an empty value.
        copyOnWrite();
        ((StringPair) instance).clearKeyField();
        return this;
      }
      /**
       * @param value The bytes for key to set.
       * @return This builder for chaining.
       */
      public Builder setKeyBytes(
          com.google.protobuf.ByteString value) {
        // Stores the decoded string and sets the presence bit, just as setKey does.
        copyOnWrite();
        ((StringPair) instance).setKeyBytesValue(value);
        return this;
      }

      /**
       * @return Whether the value field is set.
       */
      @Override
      public boolean hasValue() {
        return ((StringPair) instance).hasValue();
      }
      /**
       * @return The value.
       */
      @Override
      public String getValue() {
        return ((StringPair) instance).getValue();
      }
      /**
       * @return The bytes for value.
       */
      @Override
      public com.google.protobuf.ByteString
          getValueBytes() {
        return ((StringPair) instance).getValueBytes();
      }
      /**
       * @param value The value to set.
       * @return This builder for chaining.
       */
      public Builder setValue(
          String value) {
        copyOnWrite();
        ((StringPair) instance).setValueValue(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearValue() {
        copyOnWrite();
        ((StringPair) instance).clearValueField();
        return this;
      }
      /**
       * @param value The bytes for value to set.
       * @return This builder for chaining.
       */
      public Builder setValueBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ((StringPair) instance).setValueBytesValue(value);
        return this;
      }
    }
    /**
     * Same dispatch as in ProtoLists, here for the two string fields and their presence bits.
     */
    @Override protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new StringPair();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // No list fields, so there is nothing here to pass through makeImmutable().
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = 
              (GeneratedMessageLite.Visitor) arg0;
          StringPair other = (StringPair) arg1;
          // visitString receives both presence flags along with both values, so the visitor
          // decides per field; during a merge, a field set in other replaces this one's value.
          key_ = visitor.visitString(
              hasKey(), key_,
              other.hasKey(), other.key_);
          value_ = visitor.visitString(
              hasValue(), value_,
              other.hasValue(), other.value_);
          // Only a merge ORs the bits in; for example, 0x1 | 0x2 = 0x3 when this message has key
          // and other has value. Other visitors leave bitField as it is.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = 
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          extensionRegistry.getClass();

          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 sets key. A later tag 10 in the same input overwrites the earlier value,
                // so the last occurrence wins.
                case 10: {
                  String s = input.readString();
                  bitField |= 0x00000001;
                  key_ = s;
                  break;
                }
                // Tag 18 sets value, with the same rule that the last occurrence wins.
                case 18: {
                  String s = input.readString();
                  bitField |= 0x00000002;
                  value_ = s;
                  break;
                }
                default: {
                  // Any other tag goes to parseUnknownField; a false result stops the loop just as
                  // tag 0 does.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wrapped the same way as in ProtoLists, with this partly filled pair as the
            // unfinished message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // MERGE_FROM_STREAM falls into this case once its loop ends, so it also returns
        // DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Same lazy parser creation as in ProtoLists, locked on StringPair.class.
          com.google.protobuf.Parser<StringPair> parser = PARSER;
          if (parser == null) {
            synchronized (StringPair.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final StringPair DEFAULT_INSTANCE;
    static {
      // Assigned before makeImmutable, as for ProtoLists; MAKE_IMMUTABLE has nothing to freeze
      // here, so the two empty strings and the zero bitField stay as the constructor set them.
      StringPair defaultInstance = new StringPair();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    public static StringPair getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<StringPair> PARSER;

    /**
     * Returns the parser built in GET_PARSER, shared by all callers once created.
     */
    public static com.google.protobuf.Parser<StringPair> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
