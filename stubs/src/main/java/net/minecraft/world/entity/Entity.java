// Stand-in for the game's net.minecraft.world.entity.Entity: position, rotation, motion, box, flags, persistent data, synched data, passengers, save and load.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

	private final EntityType<?> type;
	private Level level;
	private int id = ENTITY_COUNTER.incrementAndGet();
	private UUID uuid;
	protected final RandomSource random = RandomSource.create();
	protected final SynchedEntityData entityData;
	private final CompoundTag persistentData = new CompoundTag();

	private double x;
	private double y;
	private double z;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot;
	private float xRot;
	public float yRotO;
	public float xRotO;
	public double xOld;
	public double yOld;
	public double zOld;
	private EntityDimensions dimensions;
	private AABB bb;
	private Pose pose = Pose.STANDING;

	public int tickCount;
	public boolean noPhysics;
	public boolean hurtMarked;
	public boolean horizontalCollision;
	public double fallDistance;
	private boolean onGround;
	private boolean noGravity;
	private boolean invulnerable;
	private boolean silent;
	private boolean invisible;
	private boolean shiftKeyDown;
	private boolean sprinting;
	private Component customName;
	private boolean customNameVisible;
	private int remainingFireTicks;
	private RemovalReason removalReason;

	private final List<Entity> passengers = new ArrayList<>();
	private Entity vehicle;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.uuid = new UUID(this.random.nextLong(), this.random.nextLong());
		this.dimensions = type.getDimensions();
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
		this.defineSynchedData(builder);
		this.entityData = builder.build();
		this.setPos(0.0D, 0.0D, 0.0D);
	}

	/** The base entity keeps its own state in plain fields, so it defines no synched slots itself. */
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	// --- identity ---

	public EntityType<?> getType() {
		return this.type;
	}

	public Level level() {
		return this.level;
	}

	protected void setLevel(Level level) {
		this.level = level;
	}

	public int getId() {
		return this.id;
	}

	/** The client's copy of an entity takes the server's id, so ids sent in payloads find it. */
	public void setId(int id) {
		this.id = id;
	}

	public UUID getUUID() {
		return this.uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public String getStringUUID() {
		return this.uuid.toString();
	}

	public RandomSource getRandom() {
		return this.random;
	}

	public CompoundTag getPersistentData() {
		return this.persistentData;
	}

	public RegistryAccess registryAccess() {
		return this.level.registryAccess();
	}

	public DamageSources damageSources() {
		return this.level.damageSources();
	}

	// --- names ---

	public Component getName() {
		return this.customName != null ? this.customName : this.getTypeName();
	}

	protected Component getTypeName() {
		return Component.translatable(this.type.getDescriptionId());
	}

	public Component getDisplayName() {
		return this.getName();
	}

	public Component getCustomName() {
		return this.customName;
	}

	public boolean hasCustomName() {
		return this.customName != null;
	}

	public void setCustomName(Component name) {
		this.customName = name;
	}

	public boolean isCustomNameVisible() {
		return this.customNameVisible;
	}

	public void setCustomNameVisible(boolean visible) {
		this.customNameVisible = visible;
	}

	// --- position ---

	public Vec3 position() {
		return new Vec3(this.x, this.y, this.z);
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	public double getZ() {
		return this.z;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(this.x, this.y, this.z);
	}

	public ChunkPos chunkPosition() {
		return new ChunkPos(this.blockPosition());
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.bb = this.makeBoundingBox();
	}

	public void setPos(Vec3 pos) {
		this.setPos(pos.x, pos.y, pos.z);
	}

	/** Places the entity and turns it, the old position and rotation following so nothing interpolates. */
	public void snapTo(double x, double y, double z, float yRot, float xRot) {
		this.setPos(x, y, z);
		this.setYRot(yRot);
		this.setXRot(xRot);
		this.setOldPosAndRot();
	}

	/** Keeps the current position and rotation as the old ones that rendering interpolates from. */
	public void setOldPosAndRot() {
		this.xOld = this.x;
		this.yOld = this.y;
		this.zOld = this.z;
		this.yRotO = this.getYRot();
		this.xRotO = this.getXRot();
	}

	public void teleportTo(double x, double y, double z) {
		this.setPos(x, y, z);
	}

	/**
	 * Moves the entity to the level and position. Relatives named in the set keep the current value
	 * (added to, for positions and rotations; kept, for the motion); others are replaced, and the
	 * motion is cleared unless kept. An entity moved to another level leaves the old one and joins
	 * the new one.
	 */
	public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean resetCamera) {
		double nx = relatives.contains(Relative.X) ? this.x + x : x;
		double ny = relatives.contains(Relative.Y) ? this.y + y : y;
		double nz = relatives.contains(Relative.Z) ? this.z + z : z;
		float nyRot = relatives.contains(Relative.Y_ROT) ? this.yRot + yRot : yRot;
		float nxRot = relatives.contains(Relative.X_ROT) ? this.xRot + xRot : xRot;
		Vec3 motion = this.deltaMovement;
		Vec3 kept = new Vec3(relatives.contains(Relative.DELTA_X) ? motion.x : 0.0D,
				relatives.contains(Relative.DELTA_Y) ? motion.y : 0.0D,
				relatives.contains(Relative.DELTA_Z) ? motion.z : 0.0D);
		if (target != this.level) {
			Entity moved = this.changeLevel(target);
			if (moved == null) {
				return false;
			}
			moved.snapTo(nx, ny, nz, nyRot, nxRot);
			moved.setDeltaMovement(kept);
			return true;
		}
		this.snapTo(nx, ny, nz, nyRot, nxRot);
		this.setDeltaMovement(kept);
		return true;
	}

	/**
	 * Moves a plain entity to another level as the game does: a copy made from its saved state joins
	 * the target level and this one is removed as CHANGED_DIMENSION. Players override this.
	 */
	protected Entity changeLevel(ServerLevel target) {
		Entity copy = this.type.create(target, EntitySpawnReason.LOAD);
		if (copy == null) {
			return null;
		}
		TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, this.registryAccess());
		this.saveWithoutId(output);
		copy.load(TagValueInput.create(ProblemReporter.DISCARDING, target.registryAccess(), output.buildResult()));
		this.stopRiding();
		this.remove(RemovalReason.CHANGED_DIMENSION);
		target.addFreshEntity(copy);
		return copy;
	}

	public double distanceToSqr(double x, double y, double z) {
		double dx = this.x - x;
		double dy = this.y - y;
		double dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(Entity other) {
		return this.distanceToSqr(other.getX(), other.getY(), other.getZ());
	}

	public double distanceToSqr(Vec3 pos) {
		return this.distanceToSqr(pos.x, pos.y, pos.z);
	}

	public float distanceTo(Entity other) {
		return (float) Math.sqrt(this.distanceToSqr(other));
	}

	// --- size and box ---

	public EntityDimensions getDimensions(Pose pose) {
		return this.type.getDimensions();
	}

	public Pose getPose() {
		return this.pose;
	}

	public void setPose(Pose pose) {
		this.pose = pose;
		this.refreshDimensions();
	}

	/** Re-reads the dimensions for the current pose and rebuilds the box around the position. */
	public void refreshDimensions() {
		this.dimensions = this.getDimensions(this.pose);
		this.bb = this.makeBoundingBox();
	}

	protected AABB makeBoundingBox() {
		double half = this.dimensions.width() / 2.0D;
		return new AABB(this.x - half, this.y, this.z - half, this.x + half, this.y + this.dimensions.height(), this.z + half);
	}

	public AABB getBoundingBox() {
		return this.bb;
	}

	public float getBbWidth() {
		return this.dimensions.width();
	}

	public float getBbHeight() {
		return this.dimensions.height();
	}

	public float getEyeHeight() {
		return this.dimensions.eyeHeight();
	}

	public double getEyeY() {
		return this.y + this.getEyeHeight();
	}

	public Vec3 getEyePosition() {
		return new Vec3(this.x, this.getEyeY(), this.z);
	}

	// --- rotation ---

	public float getYRot() {
		return this.yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getXRot() {
		return this.xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	/** A plain entity has no head of its own: it looks where its body faces. */
	public float getYHeadRot() {
		return this.yRot;
	}

	/** A plain entity has no head of its own to turn; living entities keep one. */
	public void setYHeadRot(float yHeadRot) {
	}

	/** A plain entity has no body apart from its rotation; living entities keep one. */
	public void setYBodyRot(float yBodyRot) {
	}

	/** Turns by mouse-style deltas: pitch clamped to +-90, as a player's look. */
	public void turn(double yaw, double pitch) {
		this.setXRot(Math.max(-90.0F, Math.min(90.0F, this.getXRot() + (float) pitch * 0.15F)));
		this.setYRot(this.getYRot() + (float) yaw * 0.15F);
		this.xRotO = Math.max(-90.0F, Math.min(90.0F, this.xRotO + (float) pitch * 0.15F));
		this.yRotO += (float) yaw * 0.15F;
	}

	/** Turns to look at the point from the anchor (eyes or feet). */
	public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
		Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? this.getEyePosition() : this.position();
		Vec3 delta = target.subtract(from);
		this.setXRot((float) -Math.toDegrees(Math.atan2(delta.y, delta.horizontalDistance())));
		// The yaw isn't wrapped to -180..180 as in the game; here it lies from -270 to 90.
		this.setYRot((float) (Math.toDegrees(Math.atan2(delta.z, delta.x)) - 90.0D));
		this.setYHeadRot(this.getYRot());
		this.xRotO = this.getXRot();
		this.yRotO = this.getYRot();
	}

	/**
	 * The first block on the look line out to the distance, or a miss there. The stand-in's clip
	 * knows block collision shapes only, so fluids are never hit.
	 */
	public HitResult pick(double distance, float partialTick, boolean hitFluids) {
		Vec3 eye = this.getEyePosition();
		Vec3 end = eye.add(this.getViewVector(partialTick).scale(distance));
		return this.level.clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
	}

	public Vec3 getLookAngle() {
		return this.calculateViewVector(this.getXRot(), this.getYRot());
	}

	public Vec3 getViewVector(float partialTick) {
		float pitch = partialTick == 1.0F ? this.getXRot() : this.xRotO + (this.getXRot() - this.xRotO) * partialTick;
		float yaw = partialTick == 1.0F ? this.getYRot() : this.yRotO + (this.getYRot() - this.yRotO) * partialTick;
		return this.calculateViewVector(pitch, yaw);
	}

	protected final Vec3 calculateViewVector(float xRot, float yRot) {
		double pitch = Math.toRadians(xRot);
		double yaw = Math.toRadians(-yRot);
		double cosYaw = Math.cos(yaw);
		double sinYaw = Math.sin(yaw);
		double cosPitch = Math.cos(pitch);
		double sinPitch = Math.sin(pitch);
		return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
	}

	// --- motion ---

	public Vec3 getDeltaMovement() {
		return this.deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		this.deltaMovement = motion;
	}

	public void setDeltaMovement(double x, double y, double z) {
		this.setDeltaMovement(new Vec3(x, y, z));
	}

	/**
	 * Moves by the delta. Without noPhysics the move is checked against the level's blocks axis by
	 * axis (Y first), a blocked axis stops there; a blocked fall lands the entity on the ground.
	 */
	public void move(MoverType type, Vec3 delta) {
		if (this.noPhysics) {
			this.setPos(this.x + delta.x, this.y + delta.y, this.z + delta.z);
			return;
		}
		AABB box = this.getBoundingBox();
		double dy = delta.y;
		// A blocked axis doesn't move at all here; the game moves up to the obstacle and can step
		// up onto it.
		if (dy != 0.0D && !this.level.noCollision(this, box.move(0.0D, dy, 0.0D))) {
			dy = 0.0D;
		}
		box = box.move(0.0D, dy, 0.0D);
		double dx = delta.x;
		if (dx != 0.0D && !this.level.noCollision(this, box.move(dx, 0.0D, 0.0D))) {
			dx = 0.0D;
		}
		box = box.move(dx, 0.0D, 0.0D);
		double dz = delta.z;
		if (dz != 0.0D && !this.level.noCollision(this, box.move(0.0D, 0.0D, dz))) {
			dz = 0.0D;
		}
		this.horizontalCollision = dx != delta.x || dz != delta.z;
		boolean landed = delta.y < 0.0D && dy != delta.y;
		this.onGround = landed;
		if (landed || delta.y >= 0.0D) {
			this.resetFallDistance();
		} else {
			this.fallDistance -= dy;
		}
		this.setPos(this.x + dx, this.y + dy, this.z + dz);
		this.passengers.forEach(this::positionRider);
		if (dx != delta.x || dy != delta.y || dz != delta.z) {
			this.setDeltaMovement(dx != delta.x ? 0.0D : this.deltaMovement.x, dy != delta.y ? 0.0D : this.deltaMovement.y,
					dz != delta.z ? 0.0D : this.deltaMovement.z);
		}
	}

	public boolean onGround() {
		return this.onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public void resetFallDistance() {
		this.fallDistance = 0.0D;
	}

	// --- flags ---

	public boolean isNoGravity() {
		return this.noGravity;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public boolean isInvulnerable() {
		return this.invulnerable;
	}

	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	/** Invulnerable entities take only damage that bypasses invulnerability, as /kill does. */
	public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
		// Fire-immune types and hits from creative players get no special case here, unlike in the
		// game.
		return this.isRemoved() || this.invulnerable && !source.is(net.minecraft.tags.DamageTypeTags.BYPASSES_INVULNERABILITY);
	}

	/**
	 * A plain entity has no health: a hit that its invulnerability doesn't stop only marks it hurt
	 * (so its motion is sent again) and does no damage. Living entities and the few breakable
	 * entities have their own damage.
	 */
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (this.isInvulnerableTo(level, source)) {
			return false;
		}
		this.hurtMarked = true;
		return false;
	}

	public boolean isSilent() {
		return this.silent;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public boolean isInvisible() {
		return this.invisible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	public boolean isShiftKeyDown() {
		return this.shiftKeyDown;
	}

	public void setShiftKeyDown(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	public boolean isSprinting() {
		return this.sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	/** Whether the player can't see this entity: an invisible one is hidden except from spectators. */
	public boolean isInvisibleTo(Player player) {
		// No team check here; in the game, teammates that can see friendly invisibles see it.
		return !player.isSpectator() && this.isInvisible();
	}

	/** Only players have a game mode; every other entity is never a spectator. */
	public boolean isSpectator() {
		return false;
	}

	public boolean isPickable() {
		return false;
	}

	public boolean isPushable() {
		return false;
	}

	public boolean attackable() {
		return true;
	}

	public boolean canCollideWith(Entity other) {
		return other.isPushable() && !this.isPassengerOfSameVehicle(other);
	}

	public boolean isAlliedTo(Entity other) {
		return other == this;
	}

	/** Written with its chunk unless its type is marked noSave. */
	public boolean shouldBeSaved() {
		return this.type.canSerialize() && !this.isPassenger();
	}

	public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
		return InteractionResult.PASS;
	}

	// --- sound ---

	/** Plays the sound at the entity for everyone near, unless the entity is silent. */
	public void playSound(SoundEvent sound, float volume, float pitch) {
		if (!this.isSilent()) {
			this.level.playSound(null, this.blockPosition(), sound, this.getSoundSource(), volume, pitch);
		}
	}

	/**
	 * Players' sounds are in PLAYERS; every other entity's would be NEUTRAL, which the stand-in's
	 * SoundSource doesn't have yet, so they go to AMBIENT (monsters override with HOSTILE).
	 */
	public SoundSource getSoundSource() {
		return this instanceof Player ? SoundSource.PLAYERS : SoundSource.AMBIENT;
	}

	// --- fire ---

	public int getRemainingFireTicks() {
		return this.remainingFireTicks;
	}

	public void setRemainingFireTicks(int ticks) {
		this.remainingFireTicks = ticks;
	}

	public void igniteForSeconds(float seconds) {
		this.igniteForTicks(Math.round(seconds * 20.0F));
	}

	public void igniteForTicks(int ticks) {
		if (this.remainingFireTicks < ticks) {
			this.remainingFireTicks = ticks;
		}
	}

	public void clearFire() {
		this.remainingFireTicks = 0;
	}

	public boolean isOnFire() {
		return this.remainingFireTicks > 0;
	}

	// --- water: read from the fluids of the blocks the entity stands in ---

	// The stand-in's water is all source blocks, whose surface stands 8/9 of a block high.
	private static final double WATER_HEIGHT = 8.0D / 9.0D;

	/** Whether the bounding box reaches below the surface of water in any block it touches. */
	public boolean isInWater() {
		AABB box = this.getBoundingBox().inflate(-0.001D);
		for (BlockPos pos : BlockPos.betweenClosed((int) Math.floor(box.minX), (int) Math.floor(box.minY), (int) Math.floor(box.minZ),
				(int) Math.floor(box.maxX), (int) Math.floor(box.maxY), (int) Math.floor(box.maxZ))) {
			if (this.level.getFluidState(pos).is(net.minecraft.tags.FluidTags.WATER) && pos.getY() + WATER_HEIGHT >= box.minY) {
				return true;
			}
		}
		return false;
	}

	/** Whether the eyes are below the surface of water. */
	public boolean isUnderWater() {
		double eye = this.getEyeY() - 0.11111111D;
		BlockPos pos = BlockPos.containing(this.getX(), eye, this.getZ());
		return this.level.getFluidState(pos).is(net.minecraft.tags.FluidTags.WATER) && pos.getY() + WATER_HEIGHT > eye;
	}

	public boolean isInWaterOrRain() {
		return this.isInWater() || this.level.isRainingAt(this.blockPosition());
	}

	// --- ticking ---

	/** One game tick: counts, keeps the old position and rotation, burns down fire. */
	public void tick() {
		this.baseTick();
	}

	public void baseTick() {
		this.setOldPosAndRot();
		this.tickCount++;
		if (this.remainingFireTicks > 0) {
			// Burning does no damage here and water never puts it out, unlike the game.
			this.remainingFireTicks--;
		}
	}

	// --- removal ---

	public boolean isAlive() {
		return !this.isRemoved();
	}

	public boolean isRemoved() {
		return this.removalReason != null;
	}

	public void discard() {
		this.remove(RemovalReason.DISCARDED);
	}

	public void remove(RemovalReason reason) {
		this.setRemoved(reason);
	}

	/** Marks the entity removed, lets go of riders and vehicle; the level drops it from its lists. */
	public void setRemoved(RemovalReason reason) {
		if (this.removalReason == null) {
			this.removalReason = reason;
		}
		this.ejectPassengers();
		// Every reason takes it off its vehicle here; the game does that only for KILLED and
		// DISCARDED.
		this.stopRiding();
	}

	/** A player moved to another level, or respawned into a new body, is live again there. */
	public void unsetRemoved() {
		this.removalReason = null;
	}

	/** The plain entity is simply removed; living entities die through their damage path. */
	public void kill(ServerLevel level) {
		this.remove(RemovalReason.KILLED);
	}

	public enum RemovalReason {
		KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

		private final boolean destroy;

		RemovalReason(boolean destroy) {
			this.destroy = destroy;
		}
	}

	// --- passengers ---

	public Entity getVehicle() {
		return this.vehicle;
	}

	public boolean isPassenger() {
		return this.vehicle != null;
	}

	public Entity getFirstPassenger() {
		return this.passengers.isEmpty() ? null : this.passengers.get(0);
	}

	/** Gets on the vehicle (off any other first) and sits on it. */
	public boolean startRiding(Entity vehicle) {
		// The game also refuses a vehicle that can't take more passengers or is itself riding this
		// one; there is no such check here.
		if (vehicle == this || vehicle == this.vehicle) {
			return false;
		}
		this.stopRiding();
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
		vehicle.positionRider(this);
		return true;
	}

	/** Seats the passenger on top of this entity; a moving vehicle carries its passengers along. */
	protected void positionRider(Entity passenger) {
		// The game seats it at the vehicle's passenger attachment point, not on top of the box.
		passenger.setPos(this.x, this.y + this.getBbHeight(), this.z);
	}

	public boolean isPassengerOfSameVehicle(Entity other) {
		return this.vehicle != null && this.vehicle == other.getVehicle();
	}

	public void stopRiding() {
		if (this.vehicle != null) {
			this.vehicle.passengers.remove(this);
			this.vehicle = null;
		}
	}

	public void ejectPassengers() {
		for (Entity passenger : List.copyOf(this.passengers)) {
			passenger.stopRiding();
		}
	}

	// --- save and load ---

	/** Writes the entity's state (without its type id): position, motion, rotation, flags, persistent data, then the subclass's data. */
	public void saveWithoutId(ValueOutput output) {
		ValueOutput pos = output.child("Pos");
		pos.putDouble("x", this.x);
		pos.putDouble("y", this.y);
		pos.putDouble("z", this.z);
		ValueOutput motion = output.child("Motion");
		motion.putDouble("x", this.deltaMovement.x);
		motion.putDouble("y", this.deltaMovement.y);
		motion.putDouble("z", this.deltaMovement.z);
		output.putFloat("Yaw", this.getYRot());
		output.putFloat("Pitch", this.getXRot());
		output.putDouble("fall_distance", this.fallDistance);
		output.putInt("Fire", this.remainingFireTicks);
		output.putBoolean("OnGround", this.onGround);
		output.putBoolean("Invulnerable", this.invulnerable);
		output.putBoolean("NoGravity", this.noGravity);
		output.putBoolean("Silent", this.silent);
		output.putBoolean("Invisible", this.invisible);
		output.putBoolean("CustomNameVisible", this.customNameVisible);
		output.putString("UUID", this.uuid.toString());
		output.store("NeoForgeData", CompoundTag.CODEC, this.persistentData);
		this.addAdditionalSaveData(output);
	}

	/** Reads back what saveWithoutId wrote; missing values keep the current state. */
	public void load(ValueInput input) {
		ValueInput pos = input.childOrEmpty("Pos");
		this.setPos(pos.getDoubleOr("x", this.x), pos.getDoubleOr("y", this.y), pos.getDoubleOr("z", this.z));
		ValueInput motion = input.childOrEmpty("Motion");
		this.setDeltaMovement(motion.getDoubleOr("x", 0.0D), motion.getDoubleOr("y", 0.0D), motion.getDoubleOr("z", 0.0D));
		this.setYRot(input.getFloatOr("Yaw", this.getYRot()));
		this.setXRot(input.getFloatOr("Pitch", this.getXRot()));
		this.yRotO = this.getYRot();
		this.xRotO = this.getXRot();
		this.fallDistance = input.getDoubleOr("fall_distance", 0.0D);
		this.remainingFireTicks = input.getIntOr("Fire", 0);
		this.onGround = input.getBooleanOr("OnGround", false);
		this.invulnerable = input.getBooleanOr("Invulnerable", false);
		this.noGravity = input.getBooleanOr("NoGravity", false);
		this.silent = input.getBooleanOr("Silent", false);
		this.invisible = input.getBooleanOr("Invisible", false);
		this.customNameVisible = input.getBooleanOr("CustomNameVisible", false);
		String id = input.getStringOr("UUID", "");
		if (!id.isEmpty()) {
			this.uuid = UUID.fromString(id);
		}
		input.read("NeoForgeData", CompoundTag.CODEC).ifPresent(tag -> {
			for (String key : Set.copyOf(this.persistentData.keySet())) {
				this.persistentData.remove(key);
			}
			for (String key : tag.keySet()) {
				this.persistentData.put(key, tag.get(key).copy());
			}
		});
		this.readAdditionalSaveData(input);
	}

	protected void addAdditionalSaveData(ValueOutput output) {
	}

	protected void readAdditionalSaveData(ValueInput input) {
	}
}
