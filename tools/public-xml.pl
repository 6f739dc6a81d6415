#!/usr/bin/perl
# Writes values/public.xml and values/ids.xml into OUTDIR so that aapt v1 gives every resource that
# RES defines the id the checked-in R.java holds. Every R.id is declared (ids.xml); other types are
# pinned only where RES defines them (aapt v1 rejects a public entry with no resource).
# anim is pinned at type 0x04: aapt v1 insists type 0x01 is attr; tools/ResTypeSwap.java swaps back.
# Usage: perl public-xml.pl R.java RES OUTDIR
use strict; use warnings;
my ($rjava, $res, $out) = @ARGV;
my (%r, $type);
open my $fh, '<', $rjava or die "$rjava: $!";
while (<$fh>) {
  $type = $1 if /static final class (\w+)/;
  $r{$type}{$1} = $2 if /public static int (\w+)\s*=\s*(-?\d+|0x[0-9a-fA-F]+);/;
}
my %have;
for my $dir (glob "$res/*") {
  my ($t) = $dir =~ m{/([a-z]+)(?:-[^/]*)?$} or next;
  for my $f (glob "$dir/*") {
    if ($t eq 'values') {
      open my $v, '<', $f or die; local $/; my $x = <$v>;
      while ($x =~ /<(string-array|integer-array|array|color|dimen|string|style|item)\b([^>]*)>/g) {
        my ($tag, $attrs) = ($1, $2);
        my ($name) = $attrs =~ /name="([^"]+)"/ or next;
        my $rt = $tag =~ /array/ ? 'array' : $tag;
        ($rt) = $attrs =~ /type="([^"]+)"/ if $tag eq 'item';
        next unless $rt;
        (my $n = $name) =~ s/\./_/g;
        $have{$rt}{$n} = $name;
      }
    } else {
      my ($n) = $f =~ m{/([^/.]+)(?:\.9)?\.\w+$} or $f =~ m{/([^/.]+)$} or next;
      $have{$t}{$n} = $n;
    }
  }
}
$have{id}{$_} = $_ for keys %{ $r{id} };
system('mkdir', '-p', "$out/values") == 0 or die;
open my $p, '>', "$out/values/public.xml" or die;
print $p "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n";
for my $t (sort keys %r) {
  for my $n (sort keys %{ $r{$t} }) {
    my $name = $have{$t}{$n} // next;
    my $id = $r{$t}{$n}; $id = hex $id if $id =~ /^0x/i;
    $id = ($id & 0xff00ffff) | 0x00040000 if $t eq 'anim';
    printf $p "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $t, $name, $id;
  }
}
print $p "</resources>\n";
open my $i, '>', "$out/values/ids.xml" or die;
print $i "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n";
print $i "    <item type=\"id\" name=\"$_\"/>\n" for sort keys %{ $r{id} };
print $i "</resources>\n";
