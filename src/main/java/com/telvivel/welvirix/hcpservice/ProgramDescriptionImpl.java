/*
 * Describes a program: a fixed key and label, options indexed by the key of each option's
 * referenced property, and observable availability and execution mode. Options are added with
 * putOption. The parent list is set afterwards through setParent and is null until then.
 * Availability starts false and execution UNDEFINED, and both change only through the guarded
 * write handles.
 */
package com.telvivel.welvirix.hcpservice;

import java.util.HashMap;
import java.util.Map;

import app.properties.BaseProperty;
import app.properties.WritableProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

public class ProgramDescriptionImpl implements ProgramDescription {
    private final String key;
    private final String label;
    private final HashMap<String, OptionDescription<?>> options;
    private EntityList parent;

    protected final BaseProperty<Boolean> availableValue = new ValueProperty<Boolean>(false) {
        @Override
        public void set(Boolean value) {
            if (value != get()) {
                super.set(value);
            }
        }
    };

    protected final BaseProperty<ProgramExecution> programExecutionValue = new ValueProperty<ProgramExecution>(ProgramExecution.UNDEFINED) {
        @Override
        public void set(ProgramExecution value) {
            if (value != get()) {
                super.set(value);
            }
        }
    };

    /**
     * Write-only handles for the description that owns this program.
     */
    protected final WritableProperty<Boolean> availableWrite = availableValue.writeOnlyProperty();
    protected final WritableProperty<ProgramExecution> programExecutionWrite = programExecutionValue.writeOnlyProperty();

    protected ProgramDescriptionImpl(String key, String label) {
        this.key = key;
        this.label = label;
        this.options = new HashMap<>();
    }

    /**
     * Indexes the option by its referenced property's key, not by any key of its own. Options
     * without a reference are silently ignored, and a second option for the same property key
     * replaces the first.
     */
    protected void putOption(OptionDescriptionImpl<?> option) {
        GenericProperty<?> reference = option.getReferencedProperty();

        if (reference == null) {
            return;
        }

        String optionKey = reference.getKey();
        if (this.options.containsKey(optionKey)) {
            this.options.remove(optionKey);
        }
        this.options.put(optionKey, option);
    }

    @Override
    public ReadableProperty<Boolean> available() {
        return this.availableValue;
    }

    protected String getLabel() {
        return this.label;
    }

    /**
     * Parent is mutable and not set by the constructor, so getParent returns null until this is
     * called.
     */
    protected void setParent(EntityList parent) {
        this.parent = parent;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    /**
     * Returns the internal map itself, so changes made by callers alter this description's
     * options.
     */
    @Override
    public Map<String, OptionDescription<?>> getOptions() {
        return this.options;
    }

    @Override
    public EntityList getParent() {
        return this.parent;
    }

    @Override
    public ReadableProperty<ProgramExecution> programExecution() {
        return this.programExecutionValue;
    }

    /**
     * Returns null for an unknown key. putOption stores only OptionDescriptionImpl instances,
     * which is what makes the cast hold.
     */
    @Override
    public OptionDescriptionImpl<?> getOption(String key) {
        if (!this.options.containsKey(key)) {
            return null;
        }
        return (OptionDescriptionImpl<?>) this.options.get(key);
    }
}
