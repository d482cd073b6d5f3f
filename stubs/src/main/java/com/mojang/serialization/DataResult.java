// Stand-in for DataFixerUpper's DataResult (com.mojang:datafixerupper is not served): a small working replacement written from the mod's callers.
package com.mojang.serialization;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/** Either a value or an error message (no partial results). */
public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(Objects.requireNonNull(value, "value"), null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, Objects.requireNonNull(message, "message"));
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return error(message.get());
    }

    public boolean isSuccess() {
        return error == null;
    }

    public boolean isError() {
        return error != null;
    }

    /** The value, or empty on error. */
    public Optional<R> result() {
        return Optional.ofNullable(value);
    }

    /** The error message, or empty on success. */
    public Optional<String> errorMessage() {
        return Optional.ofNullable(error);
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return isSuccess() ? success(function.apply(value)) : error(error);
    }

    public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function) {
        return isSuccess() ? function.apply(value) : error(error);
    }

    public DataResult<R> mapError(UnaryOperator<String> function) {
        return isSuccess() ? this : error(function.apply(error));
    }

    /** The value; on error throws exceptionSupplier.apply(message). */
    public <E extends Throwable> R getOrThrow(Function<String, E> exceptionSupplier) throws E {
        if (isError()) {
            throw exceptionSupplier.apply(error);
        }
        return value;
    }

    /** The value; on error throws IllegalStateException with the message. */
    public R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    @Override
    public String toString() {
        return isSuccess() ? "DataResult.success[" + value + "]" : "DataResult.error[" + error + "]";
    }
}
