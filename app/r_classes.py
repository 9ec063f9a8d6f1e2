"""Writes the R class of each library package: the library's own symbols (its R.txt) with the ids that the
app's link gave them (the app's R.txt), as a Gradle build does."""
import os
import sys

OWN = {"com.seldedex.ma2", "life.nafco", "jp.valnerio"}


def read_symbols(path):
    symbols = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def main(app_txt, out_dir, libs):
    app = read_symbols(app_txt)
    packages = {}
    for lib in libs:
        package, txt = lib.split("=", 1)
        if package not in OWN:
            packages.setdefault(package, set()).update(read_symbols(txt))
    for package, keys in packages.items():
        by_type = {}
        for key in sorted(keys):
            if key in app:
                by_type.setdefault(key[0], []).append((key[1],) + app[key])
        lines = ["package %s;" % package, "", "public final class R {"]
        for res_type, fields in sorted(by_type.items()):
            lines.append("  public static final class %s {" % res_type)
            for name, java_type, value in fields:
                lines.append("    public static %s %s = %s;" % (java_type, name, value))
            lines.append("  }")
        lines.append("}")
        folder = os.path.join(out_dir, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
            f.write("\n".join(lines) + "\n")


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2], sys.argv[3:])
