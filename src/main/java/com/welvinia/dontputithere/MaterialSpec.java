/*
 * Turns a text spec such as "WOOL_14" into a material, found by name through MaterialLookup, plus
 * an optional data byte, and can hold a list of child specs built the same way. The varargs
 * constructor treats its first string as the parent and the rest as children. Equality treats a
 * data value of -1 as a wildcard, so hashing uses only the material.
 */
package com.welvinia.dontputithere;

import com.welvinia.dontputithere.support.compat.material.MaterialLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;

class MaterialSpec {
    Material material;
    // -1 when the spec names no data value: it then stands for any data of its material
    byte data = -1;
    List<MaterialSpec> children;

    MaterialSpec(String spec) {
        String name = spec;
        // A separator at index 0 is not split, so a leading underscore stays part of the name.
        int separator = spec.lastIndexOf("_");
        if (separator > 0) {
            String[] parts = splitLast(spec, "_");
            try {
                // only strip the suffix when it is a numeric data value
                this.data = Byte.parseByte(parts[1]);
                name = parts[0];
            } catch (Throwable ignored) {
            }
        }
        this.material = MaterialLookup.matchMaterial(name);
        this.children = new ArrayList<>();
    }

    MaterialSpec(String spec, byte data) {
        // ("WOOL", 14) becomes "WOOL_14" and is parsed back into the same two parts.
        this(spec + "_" + data);
    }

    MaterialSpec(String spec, String... childSpecs) {
        this(spec);
        if (childSpecs == null) {
            return;
        }
        if (childSpecs.length <= 0) {
            return;
        }
        // The list is replaced only when child specs are given; otherwise the empty list from the
        // single-string constructor stays.
        this.children = new ArrayList<>();
        for (String childSpec : childSpecs) {
            MaterialSpec child = new MaterialSpec(childSpec);
            this.children.add(child);
        }
    }

    MaterialSpec(String... specs) {
        // At least one spec is required, since an empty array fails on specs[0].
        this(specs[0], sliceFrom(1, specs));
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof MaterialSpec)) {
            return false;
        }
        if (!((MaterialSpec) other).material.equals(this.material)) {
            return false;
        }
        byte otherData = ((MaterialSpec) other).data;
        // WOOL_14 equals WOOL (-1) and WOOL_14 equals WOOL_14, but WOOL_14 does not equal WOOL_3.
        return this.data == otherData || this.data == -1 || otherData == -1;
    }

    // The data is left out, as a spec without one equals every data value of its material
    @Override
    public int hashCode() {
        return Objects.hashCode(this.material);
    }

    String getName() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.material.name());
        // Negative data values, not just -1, are left out of the name.
        if (this.data > -1) {
            builder.append("_" + this.data);
        }
        return builder.toString();
    }

    // Splits at the last occurrence of the separator; no separator yields a single element
    private static String[] splitLast(String value, String separator) {
        int index = value.lastIndexOf(separator);
        if (index < 0) {
            return new String[]{value};
        }
        String[] parts = new String[2];
        parts[0] = value.substring(0, index);
        parts[1] = value.substring(index + 1);
        return parts;
    }

    static String[] sliceFrom(int start, String... values) {
        // sliceFrom(1, "A", "B", "C") gives {"B", "C"}, and start must not exceed the array
        // length.
        String[] result = new String[values.length - start];
        int target = 0;
        for (int source = start; source < values.length; source++) {
            result[target] = values[source];
            target++;
        }
        return result;
    }

    static String joinFrom(int start, String... values) {
        StringBuilder builder = new StringBuilder();
        // joinFrom(1, "a", "b", "c") gives "b c", and a start at or past the end gives an empty
        // string.
        for (int index = start; index < values.length; index++) {
            if (index > start) {
                builder.append(" ");
            }
            builder.append(values[index]);
        }
        return builder.toString();
    }
}
