/*
 * Stand-in for the interface that the data binding compiler generates in a Gradle build (this build
 * has no such compiler): the app declares no binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
