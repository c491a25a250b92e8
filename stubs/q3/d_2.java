// Stand-in for kotlin.coroutines.Continuation (kotlin-stdlib, obfuscated name): the app's own
// coroutines.Continuation under the name i4 uses.
package q3;

public interface d_2 extends coroutines.Continuation {
}
