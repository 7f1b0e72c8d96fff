/*
 * Defines a family of typed wrappers, one nested subclass per kind of stored value: boolean, int,
 * long, double and string, plus nullable int, long, double and string. Each subclass holds a
 * single public value field and supplies value-based equals, hashCode and toString. Two wrappers
 * match only when they are the same subclass and hold equal values. Callers build one wrapper per
 * field and read it back by casting to the expected subclass, as the transaction records do when
 * converting to and from named params.
 */
package app.storage.param;

import kotlin.jvm.internal.Intrinsics;

/**
 * Carries no state of its own; every concrete kind shown is a nested final subclass.
 */
public abstract class ParamValue {
    public static final class BooleanValue extends ParamValue {
        public final boolean value;

        public BooleanValue(boolean aBoolean) {
            this.value = aBoolean;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof BooleanValue)) {
                return false;
            }
            BooleanValue booleanValue = (BooleanValue) object;
            if (this.value != booleanValue.value) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // true hashes to 1 and false to 0, which agrees with equals comparing the primitive.
            return this.value ? 1 : 0;
        }

        @Override
        public String toString() {
            return "Boolean(aBoolean=" + this.value + ")";
        }
    }

    /**
     * Has no declared constructor, so a new instance starts at 0.0. The field can be assigned
     * later, and changing it while the object is in a hash-based collection changes its hash code.
     */
    public static final class DoubleValue extends ParamValue {
        public double value;

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof DoubleValue)) {
                return false;
            }
            DoubleValue doubleValue = (DoubleValue) object;
            // Boxing routes the comparison through Double.equals, which compares bit patterns. So
            // NaN equals NaN, yet 0.0 differs from -0.0, unlike the primitive == operator.
            if (!Intrinsics.areEqual(Double.valueOf(this.value), Double.valueOf(doubleValue.value))) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Double.hashCode folds the same bit pattern, so it agrees with the bitwise equality
            // above; 0.0 and -0.0 hash differently.
            return Double.hashCode(this.value);
        }

        @Override
        public String toString() {
            return "Double(aDouble=" + this.value + ")";
        }
    }

    public static final class IntValue extends ParamValue {
        public final int value;

        public IntValue(int anInt) {
            this.value = anInt;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // The instanceof test keeps kinds apart: IntValue(1) never equals LongValue(1) or
            // NullableIntValue holding 1.
            if (!(object instanceof IntValue)) {
                return false;
            }
            if (this.value != ((IntValue) object).value) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The int itself is the hash, e.g. IntValue(7) hashes to 7.
            return this.value;
        }

        @Override
        public String toString() {
            return "Int(anInt=" + this.value + ")";
        }
    }

    public static final class LongValue extends ParamValue {
        public final long value;

        public LongValue(long aLong) {
            this.value = aLong;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof LongValue)) {
                return false;
            }
            if (this.value != ((LongValue) object).value) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Long.hashCode xors the high and low 32-bit halves. For 1L<<32 that gives 1, the same
            // hash as IntValue(1), though the two are never equal.
            return Long.hashCode(this.value);
        }

        @Override
        public String toString() {
            return "Long(aLong=" + this.value + ")";
        }
    }

    /**
     * Has no declared constructor, so value starts as null; null is a legal state for this kind.
     */
    public static final class NullableDoubleValue extends ParamValue {
        public Double value;

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof NullableDoubleValue)) {
                return false;
            }
            // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to
            // Double.equals, so null matches only null.
            if (!Intrinsics.areEqual(this.value, ((NullableDoubleValue) object).value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Double d = this.value;
            // Null hashes to 0, the same as a stored 0.0, since Double.hashCode(0.0) is 0; the two
            // still compare unequal.
            return d == null ? 0 : d.hashCode();
        }

        @Override
        public String toString() {
            return "DoubleOrNull(aDouble=" + this.value + ")";
        }
    }

    public static final class NullableIntValue extends ParamValue {
        /**
         * Starts as null for lack of a declared constructor, and the field stays assignable.
         */
        public Integer value;

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof NullableIntValue)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.value, ((NullableIntValue) object).value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Integer num = this.value;
            // Null and a stored 0 both hash to 0 while remaining unequal.
            return num == null ? 0 : num.hashCode();
        }

        @Override
        public String toString() {
            return "IntOrNull(anInt=" + this.value + ")";
        }
    }

    public static final class NullableLongValue extends ParamValue {
        /**
         * Accepts null at construction, unlike LongValue, whose primitive field cannot hold one.
         */
        public final Long value;

        public NullableLongValue(Long aLong) {
            this.value = aLong;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof NullableLongValue)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.value, ((NullableLongValue) object).value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Long l = this.value;
            return l == null ? 0 : l.hashCode();
        }

        @Override
        public String toString() {
            return "LongOrNull(aLong=" + this.value + ")";
        }
    }

    /**
     * Accepts a null string; StringValue is the variant that refuses one.
     */
    public static final class NullableStringValue extends ParamValue {
        public final String value;

        public NullableStringValue(String string) {
            this.value = string;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof NullableStringValue)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.value, ((NullableStringValue) object).value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.value;
            return str == null ? 0 : str.hashCode();
        }

        @Override
        public String toString() {
            // A null value renders as StringOrNull(string=null).
            return "StringOrNull(string=" + this.value + ")";
        }
    }

    public static final class StringValue extends ParamValue {
        public final String value;

        public StringValue(String string) {
            // Rejects null here, so value is never null afterwards and hashCode can call
            // value.hashCode() without a check.
            Intrinsics.checkNotNullParameter(string, "string");
            this.value = string;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof StringValue)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.value, ((StringValue) object).value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.value.hashCode();
        }

        @Override
        public String toString() {
            return "String(string=" + this.value + ")";
        }
    }
}
