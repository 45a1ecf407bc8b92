// Stand-in for: the appliances that the native appliance-communication library (libHCPService,
// behind hcpservice/CommunicationProxy and the *LibraryCommunicator natives) reaches, and that the
// cloud account owns. Not part of the app: compiled with the tests only (stubs/hosts).
// The state here is shared by the Robolectric shadows of the native library (Shadow*Communicator)
// and by the stand-in cloud server (StandInCloudServer): appliances belong to an account, and each
// holds its properties (proto value type, access, current value); what the app sets is kept and
// reported back.
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.converter.Converter;
import com.telvivel.welvirix.hcpservice.converter.ConverterFactory;
import com.telvivel.welvirix.hcpservice.protobuf.Property.ProtoProperty;
import com.telvivel.welvirix.hcpservice.protobuf.SynchronizationState.ProtoSynchronizationState;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInAppliances {

    /** One appliance: identity and its properties, keyed by property key. */
    public static final class Appliance {
        public final String haId;
        public final String account;
        public volatile String name;
        public final HomeApplianceGroup group;
        public final ProductBrand brand;
        public volatile String model = "";
        public volatile boolean connected;
        public volatile String selectedProgram;
        public volatile String activeProgram;
        final Map<String, ProtoProperty> properties = new LinkedHashMap<>();
        final Map<String, byte[]> programOptions = new LinkedHashMap<>();
        final List<String> executedCommands = new ArrayList<>();

        Appliance(String account, String haId, String name, HomeApplianceGroup group, ProductBrand brand) {
            this.account = account;
            this.haId = haId;
            this.name = name;
            this.group = group;
            this.brand = brand;
        }

        /**
         * Declares a property of the appliance with its value type, access and first value (a
         * Java value, converted with the app's own converter for that type).
         */
        public synchronized Appliance property(String key, ValueType type, Access access, Object value) {
            ProtoProperty.Builder builder = ProtoProperty.newBuilder()
                    .setKey(key)
                    .setValueType(type.getProtoValueType())
                    .setAccess(Access.toProto(access))
                    .setAvailable(true)
                    .setState(ProtoSynchronizationState.PROTO_SYNC_SYNCHRONIZED)
                    .setKind(access == Access.READ
                            ? ProtoProperty.ProtoPropertyKind.PROTO_KIND_STATUS
                            : ProtoProperty.ProtoPropertyKind.PROTO_KIND_SETTING);
            if (value != null) {
                Converter<?> converter = ConverterFactory.getInstance().getConverterForType(type);
                ProtoValue protoValue = converter == null ? null : converter.convertBack(value);
                if (protoValue != null) {
                    builder.setValue(protoValue);
                }
            }
            properties.put(key, builder.build());
            return this;
        }

        public synchronized ProtoProperty get(String key) {
            return properties.get(key);
        }

        public synchronized List<ProtoProperty> all() {
            return new ArrayList<>(properties.values());
        }

        /** Stores a value the app sent; false when the key is unknown or not writable. */
        synchronized ProtoProperty set(String key, ProtoValue value) {
            ProtoProperty current = properties.get(key);
            if (current == null) {
                return null;
            }
            switch (current.getAccess()) {
                case PROTO_ACCESS_WRITE:
                case PROTO_ACCESS_READWRITE:
                    break;
                default:
                    return null;
            }
            ProtoProperty changed = current.toBuilder().setValue(value).build();
            properties.put(key, changed);
            return changed;
        }

        public synchronized List<String> executedCommands() {
            return new ArrayList<>(executedCommands);
        }
    }

    private static final Map<String, Appliance> appliances = new LinkedHashMap<>();
    private static final Map<String, String> tokenAccounts = new LinkedHashMap<>();

    /**
     * The library's own thread: callbacks to the app's listeners are delivered from here, in the
     * order they were raised, never inside the app's call.
     */
    private static final java.util.concurrent.ExecutorService libraryThread =
            java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "stand-in-HCPService");
                t.setDaemon(true);
                return t;
            });

    static void post(Runnable callback) {
        libraryThread.execute(() -> {
            try {
                callback.run();
            } catch (RuntimeException e) {
                System.err.println("stand-in HCPService callback failed: " + e);
            }
        });
    }

    /** The cloud stand-in records which account an access token belongs to. */
    public static synchronized void tokenIssued(String token, String account) {
        tokenAccounts.put(token, account);
    }

    public static synchronized String accountOfToken(String token) {
        return token == null ? null : tokenAccounts.get(token);
    }

    private StandInAppliances() {
    }

    /** Adds an appliance to an account (or returns the one with that id). */
    public static synchronized Appliance add(String account, String haId, String name,
                                             HomeApplianceGroup group, ProductBrand brand) {
        Appliance appliance = appliances.get(haId);
        if (appliance == null) {
            appliance = new Appliance(account, haId, name, group, brand);
            appliances.put(haId, appliance);
        }
        return appliance;
    }

    public static synchronized Appliance get(String haId) {
        return appliances.get(haId);
    }

    public static synchronized boolean remove(String haId) {
        return appliances.remove(haId) != null;
    }

    public static synchronized List<Appliance> ofAccount(String account) {
        List<Appliance> out = new ArrayList<>();
        for (Appliance appliance : appliances.values()) {
            if (appliance.account.equals(account)) {
                out.add(appliance);
            }
        }
        return out;
    }

    public static synchronized List<Appliance> all() {
        return new ArrayList<>(appliances.values());
    }

    public static synchronized void clear() {
        appliances.clear();
    }
}
