package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/** The server's data: named tables of rows (maps), seeded from the data file and changed by the requests. */
final class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    Store(Path file) throws IOException {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(Files.readString(file, StandardCharsets.UTF_8));
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object o : (List<Object>) e.getValue()) rows.add((Map<String, Object>) o);
            tables.put(e.getKey(), rows);
        }
    }

    synchronized List<Map<String, Object>> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    synchronized List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : t(table)) if (p.test(r)) out.add(r);
        return out;
    }

    synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        return where(table, r -> same(r.get(field), value));
    }

    synchronized Map<String, Object> first(String table, String field, Object value) {
        for (Map<String, Object> r : t(table)) if (same(r.get(field), value)) return r;
        return null;
    }

    synchronized Map<String, Object> byId(String table, Object id) {
        return first(table, "id", id);
    }

    /** Adds a row, giving it the next free id when it has none. */
    synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        return insert(table, row, 1);
    }

    /** Adds a row, giving it the next free id, at least first, when it has none. */
    synchronized Map<String, Object> insert(String table, Map<String, Object> row, long first) {
        if (row.get("id") == null) {
            long max = first - 1;
            for (Map<String, Object> r : t(table)) max = Math.max(max, num(r.get("id")));
            row.put("id", max + 1);
        }
        t(table).add(row);
        return row;
    }

    synchronized boolean remove(String table, Predicate<Map<String, Object>> p) {
        return t(table).removeIf(p);
    }

    /** Values compare as text, so 5, 5L and "5" are the same. */
    static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        String x = a.toString(), y = b.toString();
        if (Objects.equals(x, y)) return true;
        try {
            return Double.parseDouble(x) == Double.parseDouble(y);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        if (o == null) return 0;
        try {
            return (long) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new map of the given keys and values. */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    /** A copy of a row; with keys, only those. */
    static Map<String, Object> copy(Map<String, Object> r, String... keys) {
        if (keys.length == 0) return new LinkedHashMap<>(r);
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, r.get(k));
        return m;
    }

    /** One page of a list; pages count from 1. */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) return all;
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
