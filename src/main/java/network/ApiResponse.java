/*
 * Holds one value of type T that is fixed at construction and read back with getBody.
 */
package network;

/**
 * The parsed body of an API answer; null when the request was not successful.
 */
public class ApiResponse<T> {

    private final T body;

    public ApiResponse(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }
}
