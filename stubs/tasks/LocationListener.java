// Stand-in for Play services' OnSuccessListener: receives the result of a location task.
package tasks;

public interface LocationListener {
    void onLocation(Object result);
}
