package app.params;

import java.util.HashMap;

/** Helper for filling parameter maps. */
public final class ParamMapBuilder {

  /** Binds four numeric entries to a map under given keys. */
  public static void putAllParams(
      int valueA, HashMap cache, String keyA,
      int valueB, String keyB,
      int valueC, String keyC,
      int valueD, String keyD) {
    // Values are stored as boxed Integers, and a key repeated later overwrites the value put under
    // the earlier one.
    cache.put(keyA, valueA);
    cache.put(keyB, valueB);
    cache.put(keyC, valueC);
    cache.put(keyD, valueD);
  }
}
